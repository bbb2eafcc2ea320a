/*
 * Encodes a string into a Data Matrix ECC 200 barcode as a BitMatrix, implementing ZXing's Writer
 * interface. encode checks its arguments and reads the shape and size hints. It then runs ZXing's
 * high-level encoder, picks a symbol size, appends error-correction codewords and places their
 * bits in the data grid. buildMatrix surrounds each data region with its solid and alternating
 * border rows and columns. scaleBitMatrix then enlarges the result by a whole-number factor and
 * centers it in the requested size.
 */
package barcode.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {
    /**
     * Scales by the largest whole factor that fits both requested dimensions and centers the
     * symbol; when leftover pixels are odd, the extra one goes to the right or bottom. Example: a
     * 10x10 symbol at 35x30 gives scale min(3, 3) = 3 and extra width 5, so marginLeft is 2 and
     * marginTop is 0 in a 35x30 output. If either requested dimension is smaller than the symbol,
     * the scale is 1 and the output is exactly the symbol size with no margin.
     */
    private static BitMatrix scaleBitMatrix(ByteMatrix matrix, int reqWidth, int reqHeight) {
        int srcWidth = matrix.getWidth();
        int srcHeight = matrix.getHeight();
        int scaledSrcWidth = reqWidth >= srcWidth ? reqWidth : srcWidth;
        int scaledSrcHeight = reqHeight >= srcHeight ? reqHeight : srcHeight;
        int scale = Math.min(scaledSrcWidth / srcWidth, scaledSrcHeight / srcHeight);

        int extraWidth = scaledSrcWidth - srcWidth * scale;
        int extraHeight = scaledSrcHeight - srcHeight * scale;

        int marginLeft = extraWidth / 2;
        int marginTop = extraHeight / 2;
        BitMatrix output = null;
        if(reqHeight >= srcHeight && reqWidth >= srcWidth){
            output = new BitMatrix(reqWidth, reqHeight);
        } else{
            output = new BitMatrix(srcWidth, srcHeight);
            marginLeft = 0;
            marginTop = 0;
        }
        // Every bit is reset first, and only dark modules are then drawn, each as a scale-by-scale
        // square.
        output.clear();
        int outputX = marginLeft;
        int outputY = marginTop;
        for (int y = 0; y < srcHeight; y++) {
            for (int x = 0; x < srcWidth; x++) {
                if (matrix.get(x, y) == 1) {
                    output.setRegion(outputX, outputY, scale, scale);
                }
                outputX += scale;
            }
            outputX = marginLeft;
            outputY += scale;
        }
        return output;
    }

    /**
     * Builds the full symbol row by row from the placed data bits. Each region of matrixWidth by
     * matrixHeight data modules gets an alternating top row before its first data row, a solid
     * left column and an alternating right column around each data row, and a solid bottom row
     * after its last data row. With matrixWidth 8, for example, each data row of a region becomes
     * 10 modules.
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int reqWidth, int reqHeight){
        int w = symbolInfo.getSymbolDataWidth();
        int h = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;
        for (int y = 0; y < h; y++) {
            // Fill the top edge with alternate 0 / 1
            int matrixX = 0;
            // matrixY advances separately from y, because border rows are interleaved with the
            // data rows.
            if ((y % symbolInfo.matrixHeight) == 0) {
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    // Even columns are dark, starting with the corner above the solid left edge.
                    matrix.set(matrixX, matrixY, (x % 2) == 0);
                    matrixX++;
                }
                matrixY++;
            }
            matrixX = 0;
            for (int x = 0; x < w; x++) {
                // Fill the left edge with full 1
                if ((x % symbolInfo.matrixWidth) == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                matrixX++;
                // Fill the right edge with alternate 0 / 1
                if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
                    // The right edge alternates by data row, dark on even y.
                    matrix.set(matrixX, matrixY, (y % 2) == 0);
                    matrixX++;
                }
            }
            matrixY++;
            // Fill the bottom edge with full 1
            if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }
        return scaleBitMatrix(matrix, reqWidth, reqHeight);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int reqWidth, int reqHeight) {
        // Delegates with null hints, meaning no shape preference and no size limits.
        return encode(contents, format, reqWidth, reqHeight, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int reqWidth, int reqHeight, Map<EncodeHintType, ?> hints) {

        // A null contents string fails here with NullPointerException, rather than with the
        // IllegalArgumentException used by the other checks.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        // Zero is allowed and yields the unscaled symbol size.
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + reqWidth + 'x' + reqHeight);
        }

        // Try to get force shape & min / max size
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        Dimension minSize = null;
        Dimension maxSize = null;
        if (hints != null) {
            // Hint values are cast directly, so a hint of the wrong type throws
            // ClassCastException.
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
            if (requestedMinSize != null) {
                minSize = requestedMinSize;
            }
            Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
            if (requestedMaxSize != null) {
                maxSize = requestedMaxSize;
            }
        }

        //1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

        // The final true makes lookup throw IllegalArgumentException instead of returning null
        // when no symbol fits the codeword count, shape and size limits.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);
        //2. step: ECC generation
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

        //3. step: Module placement in Matrix
        DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        // place must run before buildMatrix reads bits through getBit.
        placement.place();

        //4. step: low-level encoding
        return buildMatrix(placement, symbolInfo, reqWidth, reqHeight);
    }
}
