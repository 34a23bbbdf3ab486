/**
 * Holds a w-by-h grid of int pixels in one row-major array and copies rectangular regions from one
 * such grid into another. Each copy method clips the source rectangle against the left, top, right
 * and bottom edges of the destination. It then turns the clipped origins into linear start indices
 * and walks the region as one flat loop that skips the unused rest of each row in both arrays. The
 * copy variants share this walk and differ in where the source region starts, or in whether a
 * pixel is written, decided by comparing the destination or source pixel with a key. Any exception
 * inside a copy ends that copy silently, leaving the pixels already written in place.
 */
public class Surface {

	/**
	 * Pixel (x, y) lives at index x + y*w, so the array needs at least w*h entries for clear and
	 * the copies to stay inside it.
	 */
	protected int buffer[] = null;
	protected int w,h;

	public Surface(int w,int h) {
		this.w = w;
		this.h = h;
		buffer = new int[this.w * this.h];
	}
	/**
	 * The given array is kept by reference, not copied, so the caller and this surface see each
	 * other's writes; its length should be at least w*h.
	 */
	public Surface(int w,int h,int buf[]) {
		this.w = w;
		this.h = h;
		buffer = buf;
	}
        
	public final void blt(Surface src,int dst_x,int dst_y) {
		if (src==null)
			return;
		try {
                    int blt_w,blt_h;
                    int pos1,pos2,inc1,inc2;
                    // sx and sy become the clipped destination origin, and sw and sh count the
                    // source columns and rows cut off by a negative destination position.
                    int sx = dst_x;
                    int sy = dst_y;
                    int sw = 0;
                    int sh = 0;
                    blt_w = src.getW();
                    blt_h = src.getH();
                    // Example: a 10-wide source at dst_x = -3 gets sw = 3, blt_w = 7 and sx = 0,
                    // so source columns 3..9 land on destination columns 0..6.
                    if (sx < 0) {
                        sw += (-sx);
                        blt_w -= (-sx);
                        sx = 0;
                    }
                    if (sy < 0) {
                        sh += (-sy);
                        blt_h -= (-sy);
                        sy = 0;
                    }
                    // Trims whatever hangs past the right and bottom edges; a 10-wide source at sx
                    // = 15 on a 20-wide surface keeps 10 - (15 + 10 - 20) = 5 columns.
                    if (sx + blt_w > this.getW())
                        blt_w -= (sx + blt_w - this.getW());
                    if (sy + blt_h > this.getH())
                        blt_h -= (sy + blt_h - this.getH());
                    pos1 = sx + (sy * this.getW());
                    pos2 = sw + (sh * src.getW());
                    inc1 = 0;
                    inc2 = 0;
                    // inc1 and inc2 are the row remainders skipped after each copied run; with the
                    // widths above, inc1 = 20 - 5 = 15 and inc2 = 10 - 5 = 5, which moves both
                    // indices to the start of the region's next row.
                    if (this.getW() > blt_w)
                        inc1 += this.getW() - blt_w;
                    if (src.getW() > blt_w)
                        inc2 += src.getW() - blt_w;
                    int count = 0;
                    int buf[] = src.getBuffer();
                    // One flat loop covers the region; count tracks the column within the current
                    // row and triggers the row skip once blt_w pixels are written.
                    for (int i = 0; i < blt_w * blt_h; i++) {
                        this.buffer[pos1++] = buf[pos2++];
                        count++;
                        if (count >= blt_w) {
                            count = 0;
                            pos1 += inc1;
                            pos2 += inc2;
                        }
                    }
		}
		catch (Exception e) {}
	}
        
	/**
	 * Copies the part of src that starts at (sx, sy) to destination (dst_x, dst_y).
	 */
	public final void blt(Surface src,int dst_x,int dst_y,int sx,int sy) {
		if (src==null)
			return;
		try {
                    int blt_w,blt_h;
                    int pos1,pos2,inc1,inc2;
                    // Here sx and sy are a start point inside the source, so the region is the
                    // source's lower-right part from that point; a negative dst_x shifts sx right
                    // instead of using separate offsets.
                    blt_w = src.getW() - sx;
                    blt_h = src.getH() - sy;
                    if (dst_x < 0) {
                        sx += (-dst_x);
                        blt_w -= (-dst_x);
                        dst_x = 0;
                    }
                    if (dst_y < 0) {
                        sy += (-dst_y);
                        blt_h -= (-dst_y);
                        dst_y = 0;
                    }
                    if (dst_x + blt_w > this.getW())
                        blt_w -= (dst_x + blt_w - this.getW());
                    if (dst_y + blt_h > this.getH())
                        blt_h -= (dst_y + blt_h - this.getH());
                    pos1 = dst_x + (dst_y * this.getW());
                    pos2 = sx + (sy * src.getW());
                    inc1 = 0;
                    inc2 = 0;
                    if (this.getW() > blt_w)
                        inc1 += this.getW() - blt_w;
                    // Clipping keeps blt_w at or below src.getW() - sx, so this skip is at least
                    // sx, covering the columns left of the region plus any cut on the right.
                    inc2 += src.getW() - blt_w;
                    int count = 0;
                    int buf[] = src.getBuffer();
                    for (int i = 0; i < blt_w * blt_h; i++) {
                        this.buffer[pos1++] = buf[pos2++];
                        count++;
                        if (count >= blt_w) {
                            count = 0;
                            pos1 += inc1;
                            pos2 += inc2;
                        }
                    }
		}
		catch (Exception e) {}
	}
        
	// Copies only onto destination pixels that equal the chroma key.
	public final void blt_dcc(Surface src,int dst_x,int dst_y,int chroma_key) {
		// Uses the same clipping and row walk as the first blt; only the write condition differs.
		try {
                    int blt_w,blt_h;
                    int pos1,pos2,inc1,inc2;
                    int sx = dst_x;
                    int sy = dst_y;
                    int sw = 0;
                    int sh = 0;
                    blt_w = src.getW();
                    blt_h = src.getH();
                    if (sx < 0) {
                        sw += (-sx);
                        blt_w -= (-sx);
                        sx = 0;
                    }
                    if (sy < 0) {
                        sh += (-sy);
                        blt_h -= (-sy);
                        sy = 0;
                    }
                    if (sx + blt_w > this.getW())
                        blt_w -= (sx + blt_w - this.getW());
                    if (sy + blt_h > this.getH())
                        blt_h -= (sy + blt_h - this.getH());
                    pos1 = sx + (sy * this.getW());
                    pos2 = sw + (sh * src.getW());
                    inc1 = 0;
                    inc2 = 0;
                    if (this.getW() > blt_w)
                        inc1 += this.getW() - blt_w;
                    if (src.getW() > blt_w)
                        inc2 += src.getW() - blt_w;
                    int count = 0;
                    int buf[] = src.getBuffer();
                    for (int i = 0; i < blt_w * blt_h; i++) {
                        // The destination pixel is tested, so only destination pixels equal to the
                        // key are replaced; pos1 and pos2 still advance for every pixel so both
                        // stay in step.
                        if (this.buffer[pos1]==chroma_key)
                            this.buffer[pos1] = buf[pos2];
                        pos1++;
                        pos2++;
                        count++;
                        if (count >= blt_w) {
                            count = 0;
                            pos1 += inc1;
                            pos2 += inc2;
                        }
                    }
		}
		catch (Exception e) {}
	}
	// Copies all source pixels except those equal to the chroma key.
	public final void blt_scc(Surface src,int dst_x,int dst_y,int chroma_key) {
		try {
                    int blt_w,blt_h;
                    int pos1,pos2,inc1,inc2;
                    int sx = dst_x;
                    int sy = dst_y;
                    int sw = 0;
                    int sh = 0;
                    blt_w = src.getW();
                    blt_h = src.getH();
                    if (sx < 0) {
                        sw += (-sx);
                        blt_w -= (-sx);
                        sx = 0;
                    }
                    if (sy < 0) {
                        sh += (-sy);
                        blt_h -= (-sy);
                        sy = 0;
                    }
                    if (sx + blt_w > this.getW())
                        blt_w -= (sx + blt_w - this.getW());
                    if (sy + blt_h > this.getH())
                        blt_h -= (sy + blt_h - this.getH());
                    pos1 = sx + (sy * this.getW());
                    pos2 = sw + (sh * src.getW());
                    inc1 = 0;
                    inc2 = 0;
                    if (this.getW() > blt_w)
                        inc1 += this.getW() - blt_w;
                    if (src.getW() > blt_w)
                        inc2 += src.getW() - blt_w;
                    int count = 0;
                    int buf[] = src.getBuffer();
                    for (int i = 0; i < blt_w * blt_h; i++) {
                        // A source pixel equal to the key leaves the destination pixel unchanged,
                        // so key-coloured source areas let the destination show through.
                        if (buf[pos2]!=chroma_key)
                            this.buffer[pos1] = buf[pos2];
                        pos1++;
                        pos2++;
                        count++;
                        if (count >= blt_w) {
                            count = 0;
                            pos1 += inc1;
                            pos2 += inc2;
                        }
                    }
		}
		catch (Exception e) {}
	}
        
	public final void clear() {
		// Fills the surface with a fixed default colour value.
		clear(0xFF000000);
	}
	public final void clear(int color) {
		// Fills exactly w*h entries, the whole grid, even if the array is longer.
		for (int i = 0; i < w * h; i++)
			buffer[i] = color;
	}
        
	/**
	 * Returns the live array, not a copy, so the caller's writes change this surface directly.
	 */
	public final int[] getBuffer() {
		return buffer;
	}
	public final int getH() {
		return h;
	}
	public final int getW() {
		return w;
	}
}
