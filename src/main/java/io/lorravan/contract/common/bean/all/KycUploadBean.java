package io.lorravan.contract.common.bean.all;

/**
 * Answer to a KYC photo upload: where the server keeps the photo, to be sent with the KYC commit.
 */
public class KycUploadBean {

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
