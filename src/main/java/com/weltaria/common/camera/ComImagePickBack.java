/*
 * Receives the file path of an image that was picked and saved.
 */
package com.weltaria.common.camera;

/**
 * 拍照/相册取图成功，返回图片文件路径
 */
public interface ComImagePickBack {
	void onImagePickSuccess(String imgpath);
}
