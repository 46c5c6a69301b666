/*
 * Buffers a whole incoming image as default-model ARGB, then on completion recolours it into a
 * two-tone embossed look based on a fill colour and sends it on row by row. Opaque pixels darker
 * than the fill become a darker shade, pixels just below-right of those become a brighter shade,
 * and other opaque pixels turn transparent.
 */
package guitools.component;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

public class DisableFilter extends ImageFilter {
	private static ColorModel defaultModel = ColorModel.getRGBdefault();
	private int pixels[], width, height;
	private Color fillColor = null;
	
	public DisableFilter(int width, int height) { 
		this(width, height, Color.lightGray);
	}

	public DisableFilter(int width, int height, Color fillC) {
		super();
		this.width = width;
		this.height = height;
		fillColor = fillC!=null ? fillC : Color.lightGray;
	}
	
	@Override
	public void setDimensions(int w, int h) {
		if (pixels==null) {
			// Size comes from the constructor, not from w and h, and only the first call
			// allocates.
			pixels = new int[width*height];
			consumer.setDimensions(width, height);
		}
	}

	@Override
	public void setColorModel(ColorModel model) {
		consumer.setColorModel(defaultModel);
	}

	@Override
	public void setHints(int hintflags) {
		// Only SINGLEFRAME is kept from the source; the other hints hold because output goes out
		// as whole top-down rows in one pass.
		consumer.setHints((hintflags & SINGLEFRAME) | 
				TOPDOWNLEFTRIGHT | COMPLETESCANLINES | SINGLEPASS);
	}

	@Override
	public void setPixels(int x, int y, int w, int h, ColorModel model, byte pix[],
		int off, int scansize) {
		int i0 = off, i1 = x+y*width;
		for(int i=0; i<h; i++, i0+=scansize-w, i1+=width-w)
			for(int j=0; j<w; j++)
				pixels[i1++] = model.getRGB(pix[i0++]&0xFF);
	}

	@Override
	public void setPixels(int x, int y, int w, int h, ColorModel model, int pix[],
		int off, int scansize) {
		int i0 = off, i1 = x+y*width;
			if (model==defaultModel) {
				for(int i=0; i<h; i++, i0+=scansize, i1+=width)
					System.arraycopy(pix, i0, pixels, i1, w);
			}
			else {
				for(int i=0; i<h; i++, i0+=scansize-w, i1+=width-w)
					for(int j=0; j<w; j++)
						pixels[i1++] = model.getRGB(pix[i0++]);
			}
	}
	
	final private static double luminance(int r, int g, int b) {
		// The weights sum to 1, so a grey of value v has luminance v; lightGray (192,192,192)
		// gives 192, and black gives 0, below it.
		return .21*r+.7*g+.09*b;
	}

	@Override
	public void imageComplete(int status) {
		if (status==IMAGEERROR || status==IMAGEABORTED)
			consumer.imageComplete(status);
		else {
			double fillL = luminance(fillColor.getRed(), 
					fillColor.getGreen(), fillColor.getBlue());
			Color fillB = fillColor.brighter();
			int fillBrgb = 0xff000000|(fillB.getRed()<<16)
						 |(fillB.getGreen()<<8)|(fillB.getBlue()<<0);
			Color fillD = fillColor.darker();
			int fillDrgb = 0xff000000|(fillD.getRed()<<16)
						 |(fillD.getGreen()<<8)|(fillD.getBlue()<<0);
			
			// dark pixels become the shadow colour, each shadow pixel gets a highlight below-right
			for(int j=0; j<height; j++)
				for(int i=0; i<width; i++) {
					int rgb = pixels[j*width+i];
					if ((rgb&0xff000000)!=0) {
						double l = luminance((rgb>>16)&0xFF, (rgb>>8)&0xFF, (rgb>>0)&0xFF);
						// The check reads the row above, already rewritten in this pass, so it
						// sees the shadow colour.
						if (l<fillL) pixels[j*width+i] = fillDrgb;
						else if (i>0&&j>0&&pixels[(j-1)*width+i-1]==fillDrgb) 
							pixels[j*width+i] = fillBrgb;
						else pixels[j*width+i] = 0;
					}
					else if (i>0&&j>0&&pixels[(j-1)*width+i-1]==fillDrgb) 
						pixels[j*width+i] = fillBrgb;
				}

			int[] row = new int[width];
			for(int j=0; j<height; j++) {
				for(int i=0; i<width; i++) row[i] = pixels[j*width+i];
				consumer.setPixels(0, j, width, 1, defaultModel, row, 0, width);
			}
			
			consumer.imageComplete(status);
		}
	}
}
