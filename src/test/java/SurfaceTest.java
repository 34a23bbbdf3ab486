/*
 * Each test builds small surfaces and checks exact pixel words in getBuffer, which is row-major
 * (index x + y * w, as TestHost.px reads it), so every expected array can be traced pixel by
 * pixel.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SurfaceTest
{
	Surface s = new Surface( 2, 2, new int[] { 1, 2, 3, 4 } );
	Surface d = new Surface( 3, 3 );

	@Test
	public void bltClipsOnAllFourEdges()
	{
		d.blt( s, -1, -1 );
		d.blt( s, 2, 0 );
		d.blt( s, 0, 2 );
		d.blt( s, 2, 2 );

		// Each blt keeps only the in-bounds part: at (-1,-1) only source pixel 4 lands, at d(0,0);
		// at (2,0) pixels 1 and 3 fill column 2; at (0,2) pixels 1 and 2 fill row 2; at (2,2) only
		// pixel 1 lands, at index 8.
		assertArrayEquals( new int[] { 4, 0, 1, 0, 0, 3, 1, 2, 1 }, d.getBuffer() );
	}

	@Test
	public void bltCopiesFromTheSourceOffset()
	{
		// Copying from source x 1 at (1,1) gives a one-pixel-wide strip: source values 2 and 4
		// land at indexes 4 and 7.
		d.blt( s, 1, 1, 1, 0 );

		assertArrayEquals( new int[] { 0, 0, 0, 0, 2, 0, 0, 4, 0 }, d.getBuffer() );
	}

	@Test
	public void chromaKeysLeaveOutSourceOrKeepDestination()
	{
		d.clear( 9 );
		// Source pixels equal to 2 are skipped, so index 1 keeps the 9.
		d.blt_scc( s, 0, 0, 2 );
		assertArrayEquals( new int[] { 1, 9, 9, 3, 4, 9, 9, 9, 9 }, d.getBuffer() );

		d.clear( 9 );
		d.getBuffer()[1] = 7;
		// Source is written only where the destination holds 9, so the 7 at index 1 survives.
		d.blt_dcc( s, 0, 0, 9 );
		assertArrayEquals( new int[] { 1, 7, 9, 3, 4, 9, 9, 9, 9 }, d.getBuffer() );
	}

	@Test
	public void blendsWorkPerChannel()
	{
		LayeredSurface ls = new LayeredSurface( new Surface( 1, 1, new int[] { 0xFF804010 } ),
			new Surface( 1, 1, new int[] { 0xFF902020 } ) );

		// Channels add with clamping: 0x80 + 0x90 gives FF, 0x40 + 0x20 gives 0x60.
		ls.renderAdd();
		assertEquals( 0xFFFF6030, ls.getBuffer()[0] );
		// Top 4 bits: 8*9, 4*2, 1*2.
		ls.renderMul();
		assertEquals( 0xFF480802, ls.getBuffer()[0] );
		// Top 5 bits: 16*18 clamped, 8*4, 2*4.
		ls.renderMul2();
		assertEquals( 0xFFFF2008, ls.getBuffer()[0] );
	}

	@Test
	public void discsAndRings()
	{
		DiscSurface disc = new DiscSurface( 10, 10, 3, 1, 2 );
		assertEquals( 2, TestHost.px( disc, 5, 5 ) );
		assertEquals( 1, TestHost.px( disc, 0, 0 ) );

		DiscSurface ring = new DiscSurface( 10, 10, 4, 2, 1, 2 );
		assertEquals( 2, TestHost.px( ring, 5, 5 ) );
		assertEquals( 0xFF000000, TestHost.px( ring, 8, 5 ) );
		assertEquals( 1, TestHost.px( ring, 0, 0 ) );
	}

	@Test
	public void smoothWeighsThePixelFourAndEachNeighbourOne()
	{
		DiscSurface disc = new DiscSurface( 5, 5, 0, 0, 0 );
		disc.getBuffer()[12] = 0xFF808080;

		disc.smooth();

		// Weights total eight: the centre keeps 4 * 0x80 / 8 = 0x40 and each neighbour gets 0x80 /
		// 8 = 0x10.
		assertEquals( 0xFF404040, TestHost.px( disc, 2, 2 ) );
		assertEquals( 0xFF101010, TestHost.px( disc, 1, 2 ) );
	}

	@Test
	public void pacmanOpensItsMouthToTheRight()
	{
		PacmanSurface pac = new PacmanSurface( 20, 20 );

		pac.render( 0 );
		assertEquals( pac.PAC_FG, TestHost.px( pac, 15, 10 ) );

		pac.render( 96 );
		assertEquals( pac.PAC_BG, TestHost.px( pac, 15, 10 ) );
		assertEquals( pac.PAC_FG, TestHost.px( pac, 4, 10 ) );

		// 126 folds to 2: the mouth is nearly shut, so a pixel just off its line is filled.
		pac.render( 126 );
		assertEquals( pac.PAC_FG, TestHost.px( pac, 15, 11 ) );
		assertEquals( pac.PAC_BG, TestHost.px( pac, 15, 10 ) );
	}

	@Test
	public void customLightMapReplacesTheGeneratedSpot()
	{
		Surface tex = new Surface( 64, 64 );
		tex.clear( 0xFF808080 );
		BumpMapSurface lit = new BumpMapSurface( tex, tex );
		BumpMapSurface dark = new BumpMapSurface( tex, tex, new Surface( 256, 256 ) );

		lit.setLight( 32, 32 );
		lit.render();
		dark.setLight( 32, 32 );
		dark.render();

		assertTrue( ( TestHost.px( lit, 32, 32 ) & 0xFF ) > 200 );
		assertEquals( 0xFF000000, TestHost.px( dark, 32, 32 ) );
	}
}
