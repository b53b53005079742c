/*
 * Runs photo capture and gallery picking, with an optional crop step, plus the runtime permissions
 * they need. requsetCameraAlbum launches the camera or the gallery, and the host activity forwards
 * the results to onActivityResult. That method may launch a crop page, then copies the final image
 * into the app cache and passes its path to a ComImagePickBack. Camera and crop output locations
 * are kept in static fields between the launch and its result, so a second launch before the first
 * returns overwrites them.
 */
package com.weltaria.common.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.weltaria.common.UserApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册取图（可选裁剪）及其权限
 */
public class CameraUtil {
	private static final String TAG = "DBT-CameraUtil";

	// 权限请求码（MainGameAct 传入）
	public static final int REQUEST_PERMISSION_CAMERA = 9911;
	public static final int REQUEST_PERMISSION_ALBUM = 9912;

	// 页面请求码
	public static final int REQUEST_CODE_CAMERA = 9913;
	public static final int REQUEST_CODE_ALBUM = 9914;
	public static final int REQUEST_CODE_CROP = 9915;

	// 拍照、裁剪的输出位置，等页面返回时使用
	private static Uri cameraUri = null;
	/**
	 * Set by startCrop and read when the crop result arrives.
	 */
	private static Uri cropUri = null;

	public static boolean checkPermissionToCamera(Activity act, int requestCode) {
		return hasPermissions(act, cameraPermissions());
	}

	public static boolean checkPermissionToAlbum(Activity act, int requestCode) {
		return hasPermissions(act, albumPermissions());
	}

	public static void requestPermissionsToCamera(Activity act, int requestCode) {
		UserApp.LogD(TAG, "请求拍照权限");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			act.requestPermissions(cameraPermissions(), requestCode);
		}
	}

	public static void requestPermissionsToAlbum(Activity act, int requestCode) {
		UserApp.LogD(TAG, "请求相册权限");
		// On Android 13 and later the album list is empty, so no request is made and no result
		// callback follows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && albumPermissions().length > 0) {
			act.requestPermissions(albumPermissions(), requestCode);
		}
	}

	public static void onRequestCameraAlbumResult(Activity act, int requestCode, String[] permissions, int[] grantResults, ComCheckPermission back) {
		if (requestCode != REQUEST_PERMISSION_CAMERA && requestCode != REQUEST_PERMISSION_ALBUM) {
			return;
		}
		// A null or empty result array, as when the request is interrupted, counts as denied.
		// Otherwise every entry must be granted; for example, [GRANTED, DENIED] gives false.
		boolean granted = grantResults != null && grantResults.length > 0;
		if (granted) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}
		UserApp.LogD(TAG, "权限请求结果, requestCode = " + requestCode + ", granted = " + granted);
		if (back != null) {
			back.onPermissionResult(granted);
		}
	}

	/**
	 * type: "camera" 拍照，"album" 相册
	 */
	public static void requsetCameraAlbum(final Activity act, final String type) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if ("camera".equals(type)) {
						// The camera writes its full-size photo to this location; the returned
						// Intent is not used for camera shots.
						cameraUri = newImageUri(act, "camera_" + System.currentTimeMillis() + ".jpg");
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						UserApp.setAllowShowInter(false);
						act.startActivityForResult(intent, REQUEST_CODE_CAMERA);
					} else if ("album".equals(type)) {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						UserApp.setAllowShowInter(false);
						act.startActivityForResult(intent, REQUEST_CODE_ALBUM);
					} else {
						UserApp.LogD(TAG, "不支持的类型:" + type);
					}
				} catch (Exception e) {
					UserApp.LogD(TAG, "打开" + type + "失败:" + e.getMessage());
				}
			}
		});
	}

	public static void onActivityResult(boolean isNeedCrop, int aspectX, int aspectY, ComImagePickBack back, Activity act, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_CAMERA && requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CROP) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			UserApp.LogD(TAG, "取图取消, requestCode = " + requestCode);
			return;
		}

		Uri imageUri;
		// Camera and crop results are read from the stored locations, while the album passes the
		// chosen image's location back in the Intent.
		if (requestCode == REQUEST_CODE_CAMERA) {
			imageUri = cameraUri;
		} else if (requestCode == REQUEST_CODE_ALBUM) {
			imageUri = data == null ? null : data.getData();
		} else {
			imageUri = cropUri;
		}
		if (imageUri == null) {
			UserApp.LogD(TAG, "没有取到图片, requestCode = " + requestCode);
			return;
		}

		// 拍照或相册返回后，需要时先裁剪，没有裁剪页面就用原图
		if (requestCode != REQUEST_CODE_CROP && isNeedCrop && startCrop(act, imageUri, aspectX, aspectY)) {
			return;
		}

		String path = saveImage(act, imageUri);
		if (path == null) {
			UserApp.LogD(TAG, "图片保存失败:" + imageUri);
			return;
		}
		if (back != null) {
			back.onImagePickSuccess(path);
		}
	}

	private static boolean startCrop(Activity act, Uri source, int aspectX, int aspectY) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(source, "image/*");
			// Not every device handles the crop action, so its absence is checked before an output
			// entry is created.
			if (intent.resolveActivity(act.getPackageManager()) == null) {
				UserApp.LogD(TAG, "没有裁剪页面，使用原图");
				return false;
			}
			cropUri = newImageUri(act, "crop_" + System.currentTimeMillis() + ".jpg");
			intent.putExtra("crop", "true");
			// Aspect extras are added only when both values are positive, e.g. 1 and 1 for a
			// square; a 0 leaves the crop free.
			if (aspectX > 0 && aspectY > 0) {
				intent.putExtra("aspectX", aspectX);
				intent.putExtra("aspectY", aspectY);
			}
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", "JPEG");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			UserApp.setAllowShowInter(false);
			act.startActivityForResult(intent, REQUEST_CODE_CROP);
			return true;
		} catch (Exception e) {
			UserApp.LogD(TAG, "裁剪失败，使用原图:" + e.getMessage());
			return false;
		}
	}

	/**
	 * 拍照/裁剪的输出位置：7.0 以上不能把 file:// 交给别的应用，用媒体库新建一条；以下直接用缓存目录里的文件
	 */
	private static Uri newImageUri(Activity act, String name) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// If the media store insert fails this yields null, and the later result only logs
			// that no image was taken.
			return act.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return Uri.fromFile(new File(imageDir(act), name));
	}

	private static File imageDir(Activity act) {
		// The external cache can be null, so the internal cache is the fallback. Images go into an
		// images subfolder created on demand.
		File dir = act.getExternalCacheDir();
		if (dir == null) {
			dir = act.getCacheDir();
		}
		dir = new File(dir, "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 把图片存到应用缓存目录，返回文件路径；失败返回 null
	 */
	private static String saveImage(Activity act, Uri uri) {
		// A file location is returned as its path without copying; this covers camera and crop
		// output made below Android 7.0.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Content locations are copied in 8 KB chunks into a new timestamped file, so the caller
		// gets a plain path it can open directly.
		File file = new File(imageDir(act), "img_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = act.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			UserApp.LogD(TAG, "读取图片失败:" + e.getMessage());
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}

	private static String[] cameraPermissions() {
		return new String[]{Manifest.permission.CAMERA};
	}

	// 13 以上从相册选图不需要权限
	private static String[] albumPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return new String[0];
		}
		return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
	}

	/**
	 * Below Android 6.0 permissions are granted at install, so every check passes. Otherwise each
	 * listed permission must be granted, and an empty list passes.
	 */
	private static boolean hasPermissions(Activity act, String[] permissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String permission : permissions) {
			if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
