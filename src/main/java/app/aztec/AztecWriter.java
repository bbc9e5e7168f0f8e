/*
 * Encodes a string as an Aztec symbol and scales it into a bit matrix of at least the requested
 * size. encode reads the charset, error-correction percentage and layer count from the hints and
 * falls back to ISO-8859-1, 33 and 0. encodeBytes checks the format, converts the text to bytes
 * with that charset and runs the library Encoder. renderMatrix then enlarges the symbol by a
 * whole-number factor and centres it in the output.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class AztecWriter implements Writer {

    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    private static BitMatrix encodeBytes(String contents,
                                         BarcodeFormat format,
                                         int width,
                                         int height,
                                         Charset charset,
                                         int eccPercent,
                                         int layers) {

        // Any format other than AZTEC is rejected before any encoding work is done.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        AztecCode aztec = Encoder.encode(
                contents.getBytes(charset),
                eccPercent,
                layers);

        return renderMatrix(aztec, width, height);
    }

    /**
     * 将编码后的矩阵按整数倍放大并居中绘制到输出矩阵中。输出尺寸至少为编码矩阵的尺寸，
     * 如果请求的宽度/高度小于所需的尺寸，则输出会更大
     *
     * @param encoded    输入矩阵
     * @param width      请求的宽度 (像素)
     * @param height     请求的高度，像素
     * @return 矩阵表示指定尺寸中的编码数据，宽度和高度可能大于请求值。
     */
    private static BitMatrix renderMatrix(AztecCode encoded,
                                          int width,
                                          int height) {

        BitMatrix matrix = encoded.getMatrix();
        // A symbol without a matrix cannot be rendered, so the method fails with
        // IllegalStateException.
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // The output never shrinks below the symbol: requesting 10x10 for a 15x15 symbol yields a
        // 15x15 matrix at scale 1.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // The scale is the largest whole factor that fits both axes. For a 15x15 symbol in 100x80,
        // min(100/15, 80/15) = min(6, 5) = 5, so the drawn area is 75x75 with left padding
        // (100-75)/2 = 12 and top padding (80-75)/2 = 2.
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                // Each set module becomes a multiple-by-multiple block at its scaled position, and
                // unset modules leave the new, cleared matrix untouched.
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map<EncodeHintType, ?> hints) {

        // Hint values are cast directly, so a charset hint that is not a String, or numeric hints
        // that are not Numbers, throw ClassCastException.
        String encoding = hints == null ? null : (String) hints.get(EncodeHintType.CHARACTER_SET);
        Number eccPercent = hints == null ? null : (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
        Number layers = hints == null ? null : (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
        return encodeBytes(contents,
                format,
                width,
                height,
                encoding == null ? ISO_8859_1 : Charset.forName(encoding),
                eccPercent == null ? 33 : eccPercent.intValue(),
                layers == null ? 0 : layers.intValue());
    }

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height) {
        // Null hints make every default apply.
        return encode(contents, format, width, height, null);
    }
}
