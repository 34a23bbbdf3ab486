import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.imageio.ImageIO;

/*

*** TestHost: the applet's host in the tests ***

	- its code base is a folder that holds the pictures the code loads and musa.au
	- getImage goes through the AWT Toolkit; the audio clip records what is asked of it
	- the applet is shown in a Frame, so that PrimarySurface gets its Graphics

*/

public class TestHost implements AppletStub, AppletContext
{
	File dir = null;
	URL base = null;
	Frame frame = new Frame();

	// "get <url>" for each clip asked for, then "play", "loop" or "stop" as they are called.
	List<String> calls = new Vector<String>();

	public TestHost( File dir ) throws Exception
	{
		this.dir = dir;
		base = dir.toURI().toURL();
		// An empty musa.au will do, since getAudioClip never reads it.
		new File( dir, "gfx" ).mkdir();
		new File( dir, "musa.au" ).createNewFile();

		// Grey pictures of every size the effects load, so they all set up; a test overwrites the
		// ones it needs.
		for ( int a = 1; a <= 4; a++ )
			picture( "gfx/" + a + ".jpg", 320, 240, 0x808080 );
		for ( int a = 10; a <= 22; a++ )
			picture( "gfx/0" + a + ".jpg", 320, 244, 0x808080 );
	}

	// Writes a picture of one colour, as PNG, which the Toolkit reads whatever the name.
	public void picture( String name, int w, int h, int rgb ) throws Exception
	{
		// TYPE_INT_RGB has no alpha, so every pixel reads back opaque.
		BufferedImage i = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
		for ( int b = 0; b < h; b++ )
			for ( int a = 0; a < w; a++ )
				i.setRGB( a, b, rgb );
		ImageIO.write( i, "png", new File( dir, name ) );
	}

	public void show( Applet a, int w, int h )
	{
		// The stub is what gives the applet its code base and the context below.
		a.setStub( this );
		a.setPreferredSize( new Dimension( w, h ) );
		// show can be called more than once; the frame holds only the latest applet.
		frame.removeAll();
		frame.add( a );
		// pack sizes the frame so that the applet gets its preferred w by h.
		frame.pack();
		frame.setVisible( true );
	}

	public static int px( Surface s, int x, int y )
	{
		// Buffers are row-major: index = x + y * width.
		return s.getBuffer()[ x + y * s.getW() ];
	}

	public URL getCodeBase() { return base; }
	public URL getDocumentBase() { return base; }
	public boolean isActive() { return true; }
	/**
	 * Every parameter reads as null.
	 */
	public String getParameter( String name ) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize( int w, int h ) { }

	// Synchronized, so that a test can hold the animation thread at its first picture.
	public synchronized Image getImage( URL u )
	{
		return Toolkit.getDefaultToolkit().createImage( u );
	}

	public AudioClip getAudioClip( URL u )
	{
		// calls is a Vector, so the animation thread's adds and the test thread's reads are
		// synchronized.
		calls.add( "get " + u );
		return new AudioClip()
		{
			public void play() { calls.add( "play" ); }
			public void loop() { calls.add( "loop" ); }
			public void stop() { calls.add( "stop" ); }
		};
	}

	public Applet getApplet( String name ) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument( URL u ) { }
	public void showDocument( URL u, String target ) { }
	public void showStatus( String status ) { }
	public void setStream( String key, InputStream s ) { }
	public InputStream getStream( String key ) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
