/*
 * Encodes a text with AztecWriter, draws the resulting matrix into ARGB pixels inside a 10-pixel
 * white border, binarizes the image and reads it back with AztecReader. The tests cover a normal
 * code, a left-right mirrored one, and a blank 40×40 matrix, which must raise NotFoundException.
 */
package io.lorravan.contract.kyc;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

import app.aztec.AztecReader;
import app.aztec.AztecWriter;

/** Reading the Aztec code of a document (app.aztec), as written by AztecWriter. */
public class AztecReaderTest {

    /**
     * The text each code carries; every successful read must return it unchanged.
     */
    private static final String MRZ = "IDUTOD231458907<<<<<<<<<<<<<<<7408122F1204159UTO<<<<<<<<<<<6";

    private static BinaryBitmap image(BitMatrix m, boolean mirrored) {
        // The image is square and sized from the matrix width alone, with 10 white pixels on each
        // side, so the matrix height is taken to equal its width.
        int w = m.getWidth() + 20;
        int[] px = new int[w * w];
        java.util.Arrays.fill(px, 0xFFFFFFFF);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // When mirrored, column x takes the matrix's column from the right; for example, x
                // = 0 reads column width − 1.
                int sx = mirrored ? m.getWidth() - 1 - x : x;
                // Set modules become opaque black pixels, offset by the 10-pixel border on both
                // axes.
                if (m.get(sx, y)) px[(y + 10) * w + x + 10] = 0xFF000000;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, px)));
    }

    @Test
    public void readsTheTextOfAWrittenCode() throws Exception {
        BitMatrix code = new AztecWriter().encode(MRZ, BarcodeFormat.AZTEC, 200, 200);
        assertEquals(MRZ, new AztecReader().decode(image(code, false)).getText());
    }

    @Test
    public void readsAMirroredCodeOnTheSecondAttempt() throws Exception {
        BitMatrix code = new AztecWriter().encode(MRZ, BarcodeFormat.AZTEC, 200, 200);
        assertEquals(MRZ, new AztecReader().decode(image(code, true)).getText());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageHasNoCode() throws Exception {
        new AztecReader().decode(image(new BitMatrix(40, 40), false));
    }
}
