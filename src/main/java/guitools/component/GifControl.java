/*
 * An abstract AWT component that shows one image and sizes itself to fit it. Images are kept in a
 * two-slot array: slot 0 holds the normal image, and slot 1 holds a greyed copy that is built only
 * when the control is first painted while disabled. An image can come from a file name, an Image
 * or a ready-made array, and each of these setters ends with finished(), which resizes the
 * control, followed by repaint(). A static table shared by all instances holds the "Default"
 * fallback entry, which is used when an image reports no size.
 */
package guitools.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;

import jet.log.JRLogger;

public abstract class GifControl extends Component
{
  /**
   * Index of the normal image in the images array.
   */
  public static final int ENABLE = 0;
  /**
   * Index of the greyed image, which drawImage fills in on demand.
   */
  public static final int DISABLE = 1;
  /**
   * Required length of any array passed to setImages.
   */
  public static final int IMAGECOUNT = 2;
  /**
   * Shared across all instances and keyed by name; setImage stores its blank fallback here under
   * "Default".
   */
  protected static Hashtable gifImgs = new Hashtable();
  String gifName;
  Image[] images;
  boolean pressed;
  boolean hovered;
  String actionCommand;
  private static JRLogger log = JRLogger.getLogger(GifControl.class.getName());

  public GifControl()
  {
    this("");
  }
  public GifControl(String gifName)
  {
    setGif(gifName);
  }
  public GifControl(Image image)
  {
    setImage(image);
  }
  public Dimension getPreferredSize()
  {
    return measure(images, null, null, 0, 3);
  }
  /**
   * Width is the image width, plus the gap and the label width when both are present, plus offset
   * on each side; height is the larger of the image height and the font's ascent plus descent,
   * plus offset on each side. For example, a 16x16 image with a 40-pixel label, gap 10 and offset
   * 3 gives 72 wide by max(16, ascent+descent)+6 high.
   */
  static Dimension measure(Image[] images, String label,
                               Font font, int gap, int offset)
  {
    Dimension dimension = new Dimension();
    if(images != null)
    {
      // A throwaway component serves only as the ImageObserver for the size queries.
      Component comp = new Component(){};
      dimension.width = images[0].getWidth(comp);
      dimension.height = images[0].getHeight(comp);
    }
    if(font != null && label != null && label.length() > 0)
    {
      FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
      dimension.width += (images != null ? gap : 0) +
                         fontMetrics.stringWidth(label);
      dimension.height = java.lang.Math.max(dimension.height,
                            fontMetrics.getAscent() +
                            fontMetrics.getDescent());
    }
    dimension.width += 2 * offset;
    dimension.height += 2 * offset;
    return dimension;
  }
  public void setEnabled(boolean state)
  {
    // A call that would enable an already enabled control is skipped; every other call passes
    // through and repaints.
    if(!isEnabled() || !state)
    {
      super.setEnabled(state);
      repaint();
    }
  }
  public void paint(Graphics g)
  {
    Dimension size = getSize();
    if(size.width > 0 && size.height > 0)
    {
      g.setColor(SystemColor.control);
      g.fillRect(0, 0, size.width, size.height);
      // The image is centred; with an odd leftover space, integer division puts the extra pixel on
      // the right or bottom.
      if(images != null && images[0] != null)
        drawImage(g, (size.width - images[0].getWidth(this)) / 2,
                     (size.height - images[0].getHeight(this)) / 2);
    }
  }
  protected void drawImage(Graphics g, int x, int y)
  {
    if(images != null)
    {
      // build the disabled image lazily on first use
      if(!isEnabled() && images[1] == null &&
         images[0] != null)
      {
        int w = images[0].getWidth(this);
        int h = images[0].getHeight(this);
        // The image is first cropped to its own size and then passed through DisableFilter with
        // the background colour, which produces the greyed copy.
        images[1] = createImage(new FilteredImageSource
          (new FilteredImageSource(images[0].getSource(),
                                   new CropImageFilter(0, 0, w, h)),
                                    new guitools.DisableFilter(w, h, getBackground())));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(images[1], 1);
        try
        {
          // Blocks until the filtered image has loaded, so the draw below has pixels to use.
          mt.waitForID(1);
        }
        catch(InterruptedException e)
        {
          if (log.isErrorEnabled()) {
            log.error("", e);
          }
        }
        // On a load error the slot is reset to null, so the next disabled paint tries to build the
        // image again.
        if(mt.isErrorID(1))
          images[1] = null;
      }
      // Picks slot 0 when enabled and slot 1 when disabled; if the chosen slot is empty, nothing
      // is drawn.
      if(images[isEnabled() ? 0 : 1] != null)
        g.drawImage(images[isEnabled() ? 0 : 1], x, y, this);
    }
  }
  public synchronized void setGif(String gif)
  {
    if(gif == null || gif == "") gif = "Default";
    gifName = gif;
    // A name that is already in the shared table reuses that array without loading anything.
    images = (Image[])gifImgs.get(gif);
    if(images == null && !gif.equals("Default"))
    {
      images = new Image[2];
      images[0] = getToolkit().getImage(gif);
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(images[0], 0);
      // Waits for the file to load so that the width and height read below are final.
      try { mt.waitForID(0); } catch(InterruptedException e) {
        if (log.isErrorEnabled()) {
          log.error("", e);
        }}
      int w = images[0].getWidth(this);
      int h = images[0].getHeight(this);
      // A size of -1 means the image did not load; setImage then swaps in the default image.
      if(w == -1 || h == -1)
      {
        setImage(images[0]);
        return;
      }

      finished();
      repaint();
    }
    else setImage(null);
  }
  /**
   * If the image reports no size, the control falls back to the shared "Default" array, creating
   * the blank image the first time it is needed. A null image leaves the images array as it was,
   * but still resizes and repaints.
   */
  public void setImage(Image img)
  {
    if(img != null)
    {
      images = new Image[2];
      images[0] = img;
      int w = images[0].getWidth(this);
      int h = images[0].getHeight(this);
      if(w == -1 || h == -1)
      {
        images = (Image[])gifImgs.get("Default");
        if(images == null)
        {
          images = new Image[2];
          images[0] = getDefaultImage();
          gifImgs.put("Default", images);
        }
      }
    }
    finished();
    repaint();
  }
  public Image getImage()
  {
    return (images == null) ? getDefaultImage() : images[0];
  }
  public void setImages(Image[] images)
  {
    // Arrays of any other length, and null, are ignored, yet the control is still resized and
    // repainted.
    if(images != null && images.length == IMAGECOUNT)
      this.images = images;
    finished();
    repaint();
  }
  public String getGif()
  {
    return gifName;
  }
  public boolean isImageOk()
  {
    return images != null;
  }
  public void setActionCommand(String actionCommand)
  {
    this.actionCommand = actionCommand;
  }
  public String getActionCommand()
  {
    return actionCommand;
  }
  /**
   * Every image setter calls this, so the control's size always follows getPreferredSize of the
   * actual subclass.
   */
  protected void finished()
  {
    setSize(getPreferredSize());
  }
  protected abstract void pressed(boolean pressed);
  /**
   * Builds a new 16x16 in-memory image on every call; setImage caches one copy in the shared
   * table.
   */
  protected Image getDefaultImage()
  {
    int[] data = new int[16 * 16];
    return Toolkit.getDefaultToolkit().createImage(
      new MemoryImageSource(16, 16, data, 0, 16));
  }
}
