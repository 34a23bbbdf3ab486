import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;

/*

*** PrimarySurface extends Surface ***

	- pääpinta, johon efektit piirretään ja joka näytetään appletissa

*/


public class PrimarySurface extends Surface
{
	Graphics g = null;

	Applet c = null;
	MemoryImageSource m = null;
	Image img = null;
	Image dbl = null;

	public PrimarySurface(int w, int h, Applet c)
	{
		super(w, h);
		this.c = c;

		g = this.c.getGraphics();

		m = new MemoryImageSource(getW(), getH(),
            getBuffer(), 0, getW());
		// Animated mode is needed for newPixels to push buffer changes to img.
		m.setAnimated(true);

		img = this.c.createImage(m);
		dbl = this.c.createImage(getW(), getH());

		g.drawImage(dbl, 0, 0, this.c);
	}

	public PrimarySurface(Applet c)
	{
		this(c.getWidth(), c.getHeight(), c);
	}

	public final void flip()
	{
		// Pushes the pixel buffer into img, then copies it to dbl, which paint draws.
		m.newPixels();
		Graphics d = dbl.getGraphics();
		d.drawImage(img, 0, 0, c);
		d.dispose();
	}

	public final void flip(int a, int b, int cc, int dd)
	{
		// Takes corner coordinates: newPixels wants width and height, and the rectangle is copied
		// one to one into dbl.
		m.newPixels(a, b, cc - a, dd - b);
		Graphics d = dbl.getGraphics();
		d.drawImage(img, a, b, cc, dd, a, b, cc, dd, c);
		d.dispose();
	}

	public final Image getImage()
	{
		return dbl;
	}

	public final Surface load(String s)
	{
		try
		{
			return load(new URL(c.getCodeBase(), s));
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public final Surface load(URL u)
	{
		Image i = c.getImage(u);

		// pakko odottaa, kunnes kuvan koko on tiedossa
		while (i.getWidth(c) == -1)
			try
			{
				if ((c.checkImage(i, c) & ImageObserver.ERROR) != 0)
					return null;
				Thread.sleep(20);
			}
			catch (InterruptedException ie)
			{
				Thread.currentThread().interrupt();
				return null;
			}

		int w = i.getWidth(c);
		int h = i.getHeight(c);

		// Pixels come back as ARGB ints, row after row, w per row.
		int[] buf = new int[w * h];

		try
		{
			(new PixelGrabber(i, 0, 0, w, h, buf, 0, w)).grabPixels();
		}
		catch (InterruptedException ie)
		{
			Thread.currentThread().interrupt();
			return null;
		}

		i = null;
		System.gc();

		// A missing image, or an interrupted wait, returns null above; callers rely on
		// load(String) returning null then.
		return new Surface(w, h, buf);
	}

	public final void paint(Graphics src)
	{
		// ei ole varmuutta, pitääkö käyttää g:aa
		src.drawImage(dbl, 0, 0, c);
	}
}
