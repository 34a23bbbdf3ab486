import static org.junit.Assert.*;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemoAppletTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	TestHost host = null;
	DemoApplet applet = new DemoApplet();

	@Before
	public void setUp() throws Exception
	{
		host = new TestHost( dir.getRoot() );
		host.show( applet, 320, 240 );
	}

	@After
	public void tearDown() throws Exception
	{
		// Taken before stop(), so that the join below waits on the thread that was running.
		Thread t = applet.thr;
		applet.stop();
		// The timeout keeps a stuck animation thread from hanging the whole run.
		if ( t != null )
			t.join( 5000 );
		// Releases the window so that each test starts with its own frame.
		host.frame.dispose();
	}

	// Sets up the screen as DemoApplet.run() does, without its thread.
	PrimarySurface screen()
	{
		// DemoFX.p has to be set before any effect is built, as DemoApplet.run() does.
		applet.p = new PrimarySurface( applet );
		DemoFX.p = applet.p;
		return applet.p;
	}

	void awaitLoop() throws Exception
	{
		// Waits at most 500 * 20 ms = 10 s and then falls through, so the assertion that follows
		// reports the failure.
		for ( int a = 0; a < 500 && !host.calls.contains( "loop" ); a++ )
			Thread.sleep( 20 );
	}

	// Reads what the screen shows: the image that flip copies the pixels to.
	int pixel( Image i, int x, int y ) throws Exception
	{
		int[] c = new int[1];
		// The grabbed pixel comes back as ARGB, so opaque black reads 0xFF000000.
		new PixelGrabber( i, x, y, 1, 1, c, 0, 1 ).grabPixels();
		return c[0];
	}

	@Test
	public void startShowsTheLoadingPictureCentred() throws Exception
	{
		host.picture( "gfx/3.jpg", 100, 50, 0x3366CC );

		// The host's getImage is synchronized, so holding its lock stops the animation thread at
		// its next picture, and the screen still shows the loading one.
		synchronized ( host )
		{
			applet.start();

			// A 100 by 50 picture centred on 320 by 240 covers x 110..209 and y 95..144; the
			// pixels just outside it stay black.
			assertEquals( 0xFF3366CC, pixel( applet.p.getImage(), 110, 95 ) );
			assertEquals( 0xFF3366CC, pixel( applet.p.getImage(), 209, 144 ) );
			assertEquals( 0xFF000000, pixel( applet.p.getImage(), 109, 95 ) );
			assertEquals( 0xFF000000, pixel( applet.p.getImage(), 0, 0 ) );
			assertEquals( 0xFF000000, pixel( applet.p.getImage(), 319, 239 ) );
		}
	}

	@Test
	public void musicLoopsOnceTheEffectsAreSetUp() throws Exception
	{
		applet.start();
		awaitLoop();

		// The clip is asked for once and looped, never played.
		assertEquals( Arrays.asList( "get " + new URL( host.getCodeBase(), "musa.au" ), "loop" ),
			host.calls );
	}

	@Test
	public void stopEndsTheAnimation() throws Exception
	{
		applet.start();
		awaitLoop();
		Thread t = applet.thr;

		applet.stop();
		t.join( 5000 );

		assertFalse( t.isAlive() );
	}

	@Test
	public void anEffectThatCannotBeSetUpShowsTheFallbackPicture() throws Exception
	{
		// A 10 by 10 gfx/2.jpg makes setting up an effect fail; gfx/4.jpg is then shown instead.
		host.picture( "gfx/2.jpg", 10, 10, 0x808080 );
		host.picture( "gfx/4.jpg", 100, 50, 0xCC6633 );

		applet.start();
		// On this path the thread ends by itself.
		applet.thr.join( 10000 );

		assertEquals( 0xFFCC6633, pixel( applet.p.getImage(), 110, 95 ) );
		assertEquals( 0xFFCC6633, pixel( applet.p.getImage(), 209, 144 ) );
		assertEquals( 0xFF000000, pixel( applet.p.getImage(), 0, 0 ) );
		// No clip is asked for, so the music never starts.
		assertTrue( host.calls.isEmpty() );
	}

	@Test
	public void bumpLightFollowsTheClock()
	{
		PrimarySurface p = screen();
		BumpFX fx = new BumpFX( p.load( "gfx/1.jpg" ), p.load( "gfx/2.jpg" ) );

		// The light's x is m / 13 - 255.
		fx.run( ( 160 + 255 ) * 13 );
		// Only the blue channel is compared: the pixel under the light is brighter than one 120
		// pixels to its left.
		assertTrue( ( TestHost.px( p, 160, 120 ) & 0xFF ) > ( TestHost.px( p, 40, 120 ) & 0xFF ) );

		fx.run( ( 280 + 255 ) * 13 );
		assertTrue( ( TestHost.px( p, 280, 120 ) & 0xFF ) > ( TestHost.px( p, 160, 120 ) & 0xFF ) );
	}

	@Test( timeout = 10000 )
	public void glassDiscsTintTheScrollingBackdrop() throws Exception
	{
		// Picture 0(10+a) is grey (a+1)*0x11, so its top 4 bits are a+1.
		for ( int a = 0; a < 13; a++ )
			host.picture( "gfx/0" + ( 10 + a ) + ".jpg", 320, 244, ( a + 1 ) * 0x111111 );
		// Removes picture 011 to show what a missing picture leaves.
		new File( dir.getRoot(), "gfx/011.jpg" ).delete();
		PrimarySurface p = screen();
		ScrollSurface s = new ScrollSurface( p );
		GlassFX fx = new GlassFX( s );

		// A missing picture leaves its rows white.
		assertEquals( 0xFFFFFFFF, TestHost.px( s, 0, 244 ) );
		assertEquals( 0xFF333333, TestHost.px( s, 0, 488 ) );

		// At dt 0 the scroll is at its top, and disc 0 (colour FFFF80) is centred on (160,270):
		// (160,235) lies inside it, (160,202) on its ring, and the screen's centre outside all.
		fx.run( 0 );
		assertEquals( 0xFF0F0F0F, TestHost.px( p, 160, 120 ) );
		assertEquals( 0xFF0F0F08, TestHost.px( p, 160, 235 ) );
		assertEquals( 0xFF000000, TestHost.px( p, 160, 202 ) );

		// dt / 6 = 3332 folds back to offset 2532, so row 120 shows scroll row 2652, picture 020.
		fx.run( 19992 );
		assertEquals( 0xFFA5A5A5, TestHost.px( p, 160, 120 ) );
	}

	@Test
	public void pacmanRunsOverThePills()
	{
		PrimarySurface p = screen();
		Pac2FX fx = new Pac2FX( p.load( "gfx/2.jpg" ) );

		// Green pills multiplied by the grey backdrop (top 4 bits 8): 0xF * 8 = 0x78.
		fx.run( 0 );
		for ( int a = 0; a < 10; a++ )
			assertEquals( 0xFF007800, TestHost.px( p, a * 32 + 10, 75 ) );
		assertEquals( 0xFF787878, TestHost.px( p, 120, 75 ) );

		// The sprite's left edge is at 2690 / 10 % 470 - 150 = 119; its first row-75 pixel is 120.
		fx.run( 2690 );
		assertEquals( 0xFF007800, TestHost.px( p, 120, 75 ) );
		assertEquals( 0xFF787878, TestHost.px( p, 119, 75 ) );
	}

	@Test
	public void partialFlipShowsTheRectangle() throws Exception
	{
		// A plain Applet, so that no animation thread draws over the screen.
		Applet a = new Applet();
		host.show( a, 100, 100 );
		PrimarySurface p = new PrimarySurface( a );
		Surface red = new Surface( 20, 20 );
		red.clear( 0xFFFF0000 );

		p.clear( 0xFF0000FF );
		p.flip();
		p.clear( 0xFF00FF00 );
		p.blt( red, 20, 20 );
		// The last two arguments are the far corner, not a size: with a size of 40, (45,45) would
		// show green.
		p.flip( 20, 20, 40, 40 );

		assertEquals( 0xFFFF0000, pixel( p.getImage(), 30, 30 ) );
		assertEquals( 0xFF0000FF, pixel( p.getImage(), 10, 10 ) );
		assertEquals( 0xFF0000FF, pixel( p.getImage(), 45, 45 ) );
	}
}
