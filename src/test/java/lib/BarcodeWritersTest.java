/*
 * Round-trips text through the Aztec and Data Matrix writers and zxing's own readers, checking
 * that what is written decodes to the same text. read turns a BitMatrix into an image for a
 * reader. Each test also checks how hints change the symbol's size or shape, and the exact
 * messages for refused input.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import aztec.AztecWriter;
import barcode.datamatrix.DataMatrixWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class BarcodeWritersTest {

    /** Reads a written matrix back with zxing's own reader, as a black-on-white image. */
    private static String read(Reader reader, BitMatrix matrix) throws Exception {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Set bits become opaque black and clear bits opaque white, row by row, so the
                // reader sees a dark code on a light ground.
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer turns the luminance back into bits; decode throws if no code is found,
        // which fails the test.
        return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void aztecWriterEncodesTextThatAztecReaderDecodes() throws Exception {
        AztecWriter writer = new AztecWriter();
        // The output matrix has exactly the requested 100 by 80 size.
        BitMatrix plain = writer.encode("Trailer 42", BarcodeFormat.AZTEC, 100, 80);
        assertEquals(100, plain.getWidth());
        assertEquals(80, plain.getHeight());
        assertEquals("Trailer 42", read(new AztecReader(), plain));

        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, 50);
        // ERROR_CORRECTION is a percentage and AZTEC_LAYERS is passed as a string; together they
        // must change the symbol's width.
        hints.put(EncodeHintType.AZTEC_LAYERS, "4");
        // Sizes of 0 give the code at its own minimum size, so hinted and unhinted widths can be
        // compared; a null hint map uses the defaults.
        BitMatrix hinted = writer.encode("Trailer 42", BarcodeFormat.AZTEC, 0, 0, hints);
        BitMatrix small = writer.encode("Trailer 42", BarcodeFormat.AZTEC, 0, 0, null);
        assertNotEquals(small.getWidth(), hinted.getWidth());
        // The hinted code still decodes when scaled into a 120 by 120 matrix.
        assertEquals("Trailer 42", read(new AztecReader(), writer.encode("Trailer 42", BarcodeFormat.AZTEC, 120, 120, hints)));

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> writer.encode("x", BarcodeFormat.QR_CODE, 10, 10));
        // Any format but AZTEC is refused with this exact message.
        assertEquals("Can only encode AZTEC, but got QR_CODE", e.getMessage());
    }

    @Test
    public void dataMatrixWriterEncodesTextThatDataMatrixReaderDecodes() throws Exception {
        DataMatrixWriter writer = new DataMatrixWriter();
        BitMatrix plain = writer.encode("Trailer 42", BarcodeFormat.DATA_MATRIX, 120, 120);
        assertEquals("Trailer 42", read(new DataMatrixReader(), plain));

        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE);
        BitMatrix rectangle = writer.encode("Trailer 42", BarcodeFormat.DATA_MATRIX, 0, 0, hints);
        // FORCE_RECTANGLE yields a non-square symbol, seen as width differing from height at
        // minimum size.
        assertNotEquals(rectangle.getWidth(), rectangle.getHeight());
        assertEquals("Trailer 42", read(new DataMatrixReader(), writer.encode("Trailer 42", BarcodeFormat.DATA_MATRIX, 240, 200, hints)));

        // Empty contents, a wrong format and a negative size are each refused with
        // IllegalArgumentException; the negative case names the size as width x height.
        assertEquals("Found empty contents", assertThrows(IllegalArgumentException.class,
                () -> writer.encode("", BarcodeFormat.DATA_MATRIX, 10, 10)).getMessage());
        assertEquals("Can only encode DATA_MATRIX, but got AZTEC", assertThrows(IllegalArgumentException.class,
                () -> writer.encode("x", BarcodeFormat.AZTEC, 10, 10)).getMessage());
        assertEquals("Requested dimensions can't be negative: -1x10", assertThrows(IllegalArgumentException.class,
                () -> writer.encode("x", BarcodeFormat.DATA_MATRIX, -1, 10)).getMessage());
    }
}
