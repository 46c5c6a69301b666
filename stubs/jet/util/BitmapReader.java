// Stand-in for the report engine's BMP reader; the engine is not part of this project.
package jet.util;

import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class BitmapReader
{
    private MemoryImageSource source;

    private BitmapReader(BufferedImage image)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        source = new MemoryImageSource(w, h, image.getRGB(0, 0, w, h, null, 0, w), 0, w);
    }

    // Null when the stream holds no readable bitmap.
    public static BitmapReader loadFromBMP(DataInputStream in)
    {
        try
        {
            BufferedImage image = ImageIO.read(in);
            return image == null ? null : new BitmapReader(image);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public static BitmapReader loadFromBMP(File file)
    {
        try
        {
            BufferedImage image = ImageIO.read(file);
            return image == null ? null : new BitmapReader(image);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public ImageProducer getMemImgSrc()
    {
        return source;
    }
}
