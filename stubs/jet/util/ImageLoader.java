// Stand-in for the report engine's image loader; the engine is not part of this project.
package jet.util;

public class ImageLoader
{
    private static ImageCacherImpl imageCacher;

    public static void setImageCacher(ImageCacherImpl cacher)
    {
        imageCacher = cacher;
    }
}
