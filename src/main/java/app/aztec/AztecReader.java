/*
 * Decodes an Aztec symbol from a binary bitmap. A Detector built on the image's black matrix
 * locates the symbol, and a fresh Decoder turns the detection into text. Detection runs unmirrored
 * first and is repeated mirrored only if no decoder result was produced. The text is then wrapped
 * in a Result with its corner points and optional metadata, and optional hints can supply a
 * callback that receives each point. The reader keeps no state between calls, so reset has nothing
 * to clear.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException {

        // Exceptions from the unmirrored attempt are held here so they can be rethrown if the
        // mirrored attempt also fails.
        NotFoundException formatReaderException = null;
        FormatException readerException = null;
        DecoderResult decoderResult = null;
        ResultPoint[] points = null;
        // One detector serves both attempts; the boolean passed to detect selects mirrored
        // reading.
        Detector detector = new Detector(image.getBlackMatrix());
        try {
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            formatReaderException = e;
        } catch (FormatException e) {
            readerException = e;
        }
        // decoderResult stays null only when the first attempt threw, because a successful decode
        // always assigns it.
        if (decoderResult == null) {
            // 正向失败后按镜像再试一次
            try {
                AztecDetectorResult detectorResult = detector.detect(true);
                // points is overwritten so the returned result reports the corners of the mirrored
                // detection that succeeded.
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // A NotFoundException from the first attempt outranks a FormatException from it.
                // The mirrored attempt's own exception is thrown only when the first attempt
                // failed with neither.
                if (formatReaderException != null) {
                    throw formatReaderException;
                } else if (readerException != null) {
                    throw readerException;
                } else {
                    throw e;
                }
            }
        }
        // points is non-null here, since every path that reaches this line has assigned it from a
        // detection.
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }
        // Byte segments and the error correction level are attached as metadata only when the
        // decoder supplied them.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.AZTEC);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Passing null hints means no point callback is invoked.
        return decode(image, null);
    }

    @Override
    public void reset() {
        // do nothing
    }

}
