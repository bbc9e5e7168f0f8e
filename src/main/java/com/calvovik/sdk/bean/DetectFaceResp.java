/*
 * Response model listing detected faces, each with a token, an orientation integer and a float
 * rectangle; the face count arrives as a string.
 */
package com.calvovik.sdk.bean;

import java.util.List;

import model.JsonModel;

public class DetectFaceResp implements JsonModel {

    /**
     * FaceView draws these four values directly as view pixel coordinates, with no scaling from
     * image space.
     */
    public static class FaceRectangle implements JsonModel {
        public float top;
        public float left;
        public float width;
        public float height;
    }

    public static class Face implements JsonModel {
        public String token;
        public FaceRectangle faceRectangle;
        public int orientation;
    }
    public String requestId;
    public String faceNum;
    public List<Face> faces;

}
