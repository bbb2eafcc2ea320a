package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  /**
   * Encode the contents following specified format.
   * {@code width} and {@code height} are required size. This method may return bigger size
   * {@code BitMatrix} when specified size is too small.
   *
   * @param contents The contents to encode in the code
   * @param format The format to encode the contents as. It must be Aztec
   * @param width The preferred horizontal size of the {@code BitMatrix}
   * @param height The preferred vertical size of the {@code BitMatrix}
   * @param hints Additional parameters to supply to the encoder
   * @return {@code BitMatrix} representing a encoded Aztec code image.
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                                  Map<EncodeHintType,?> hints) {
    // These defaults apply when hints is null or lacks a key: ISO-8859-1, 33 percent error
    // correction, and layers 0.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = Encoder.DEFAULT_EC_PERCENT;
    int layers = Encoder.DEFAULT_AZTEC_LAYERS;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // The hint is read through toString, so either a Charset or its name works. An unknown
        // name throws from Charset.forName.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // Non-numeric values throw NumberFormatException. The same applies to the layers hint.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeInternal(contents, format, width, height, charset, eccPercent, layers);
  }

  private static BitMatrix encodeInternal(String contents,
                                          BarcodeFormat format,
                                          int width,
                                          int height,
                                          Charset charset,
                                          int eccPercent,
                                          int layers) {
    // The format is rejected before any encoding work is done.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    // getBytes substitutes a replacement byte for characters the charset cannot represent instead
    // of failing.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);
  }

  private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
    BitMatrix input = code.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // The output is never smaller than the symbol, so multiple is at least 1. For example, a 23x23
    // symbol requested at 100x80 gives multiple min(4,3) = 3, left padding (100-69)/2 = 15 and top
    // padding (80-69)/2 = 5.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    // Center the scaled symbol inside the requested output size.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY +=
        multiple) {
      // Write the contents of this row of the symbol
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX +=
          multiple) {
        // Only set modules are written. Every other pixel, including the padding, stays unset.
        if (input.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, multiple,
              multiple);
        }
      }
    }
    return output;
  }

}
