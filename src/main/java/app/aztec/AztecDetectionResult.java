/*
 * Carries the bit matrix and corner points of an Aztec detection, inherited from DetectorResult,
 * together with three layout values that the constructor sets once and that getters expose
 * read-only.
 */
package app.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * 保留Aztec二维码检测时返回的点和位矩阵一起的信息
 */
public final class AztecDetectionResult extends DetectorResult {

    /**
     * Whether the detected symbol uses the compact form; it is only stored and returned here.
     */
    private final boolean compact;
    private final int nbDatablocks;
    private final int nbLayers;

    public AztecDetectionResult(BitMatrix bits,
                                ResultPoint[] points,
                                boolean compact,
                                int nbDatablocks,
                                int nbLayers) {
        super(bits, points);
        this.compact = compact;
        this.nbDatablocks = nbDatablocks;
        this.nbLayers = nbLayers;
    }

    public int getNbDatablocks() {
        return nbDatablocks;
    }

    public int getNbLayers() {
        return nbLayers;
    }

    public boolean isCompact() {
        return compact;
    }

}
