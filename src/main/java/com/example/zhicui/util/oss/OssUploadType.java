package com.example.zhicui.util.oss;

/**
 * What an upload holds; it picks the folder (and default suffix) of the object on OSS.
 */
public enum OssUploadType {
    /**
     * Adding a constant also needs a folder and a default suffix wherever an upload's type picks
     * them.
     */
    VIDEO,
    IMAGE
}
