/*
 * Moves images and videos between the app, the system camera, pickers, galleries and share
 * targets. Most entry points first create the cacheDir/image folder. Capture targets and
 * content-Uri copies are written there under a name made from the current milliseconds, and
 * clearImageCache deletes the folder as a whole. Picker and camera launches only start an
 * activity: the caller gets the result in onActivityResult under REQUEST_FILE_PICKER or
 * REQUEST_FILE_CAMERA, then turns the Uri into a File with uriToFile or resolveFile. Bitmaps are
 * written as PNG and announced to the media scanner so gallery apps index them.
 */
package io.lorravan.contract.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64

import androidx.core.content.FileProvider

import io.lorravan.contract.base.BaseApp as BaseApplication

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date

object ImageFileHelper {
    /**
     * Request codes the caller matches in onActivityResult; photo and video capture both use
     * REQUEST_FILE_CAMERA, so the code alone does not tell them apart.
     */
    const val REQUEST_FILE_PICKER = 1001
    const val REQUEST_FILE_CAMERA = 1002

    /** 确保缓存目录存在 */
    private fun ensureImageDir(context: Context) {
        // FileOutputStream and the camera app cannot write into a missing parent folder, so the
        // folder is made first; mkdirs also creates any missing parent levels.
        File(context.cacheDir, "image").let { if (!it.exists()) it.mkdirs() }
    }

    /** 清除 image 缓存 */
    fun clearImageCache(context: Context) {
        // Deletes everything under cacheDir/image, including capture targets and copies handed out
        // earlier by createCaptureUri and uriToFile, so those paths stop existing.
        val dir = File(context.cacheDir.absolutePath, "image").takeIf { it.exists() }
        dir?.deleteRecursively()
    }


    /**
     * Byte copy from oldPath to newPath. Returns false when the source is missing, not a regular
     * file or unreadable, or when any exception is thrown. Returns true only after the whole
     * stream was written and both streams closed; an existing newPath is overwritten.
     */
    fun copyFile(oldPath: String, newPath: String): Boolean {
        try {
            val file = File(oldPath)
            if (!file.exists()) return false
            if (!file.isFile) return false
            if (!file.canRead()) return false

            val fis = FileInputStream(oldPath)
            try {
                val fos = FileOutputStream(newPath)
                try {
                    val buffer = ByteArray(1024)
                    var byteRead: Int
                    // read returns -1 at end of stream and otherwise the count of valid buffer
                    // bytes, so a 2500-byte file is written in chunks of 1024, 1024 and 452.
                    while (-1 != fis.read(buffer).also { byteRead = it }) {
                        fos.write(buffer, 0, byteRead)
                    }
                    fos.flush()
                } finally {
                    // The output is closed before the input, and the outer finally still closes
                    // the input if opening the output throws.
                    fos.close()
                }
            } finally {
                fis.close()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /** 相册取图 */
    fun pickImage(activity: Activity) {
        ensureImageDir(activity)
        val i = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        // The chooser result arrives under REQUEST_FILE_PICKER, usually as a content Uri that
        // uriToFile copies into the cache.
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER)
    }

    /** 相机拍照：可自带输出 uri */
    fun launchCamera(activity: Activity, uri: Uri? = null): Uri {
        ensureImageDir(activity)
        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app writes the photo to outUri, and its result intent need not carry it, so
        // the caller keeps the returned Uri to find the picture.
        val outUri = uri ?: createCaptureUri(activity)
        i.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
        activity.startActivityForResult(i, REQUEST_FILE_CAMERA)
        return outUri
    }

    /** 生成拍照/录像输出 uri */
    fun createCaptureUri(context: Context, isVideo: Boolean = false): Uri {
        ensureImageDir(context)
        // The name is the current epoch milliseconds plus jpg or mp4, so two calls in the same
        // millisecond get the same file.
        val file = File(context.cacheDir, "image" + File.separator + "${Date().time}.${if (isVideo) "mp4" else "jpg"}")
        // Wraps the file in a content Uri so the external camera app can write to it;
        // getUriForFile throws if the authority or path is not configured for the app's
        // FileProvider.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
    }

    /** 拍视频 */
    fun captureVideo(activity: Activity, uri: Uri? = null) {
        ensureImageDir(activity)
        val i = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Quality 1 asks for high quality; 30 * 60 = 1800 seconds caps length at 30 minutes, and
        // 500 * 1024 * 1024L = 524288000 bytes caps size, with the L keeping the value a Long.
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30 * 60)
        i.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 500 * 1024 * 1024L)
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri ?: createCaptureUri(activity, true))
        activity.startActivityForResult(i, REQUEST_FILE_CAMERA)
    }

    /** Uri -> File（content 类型复制到缓存目录），默认后缀 jpg，可传 mp4 等 */
    fun uriToFile(uri: Uri?, context: Context, suffix: String = "jpg"): File? {
        ensureImageDir(context)
        if (uri == null) return null

        // A file Uri already names a readable path, so the File is returned without copying.
        if (uri.scheme == "file") {
            return File(uri.path)
        }

        if (uri.scheme == "content") {
            val contentResolver: ContentResolver = context.contentResolver
            try {
                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                // A null stream falls through to return null; use closes the input after the copy
                // or when it throws.
                if (inputStream != null) inputStream.use {
                    // For suffix "mp4" the copy is named <millis>.mp4 in cacheDir/image, and it
                    // stays there until clearImageCache runs.
                    val file = File(context.cacheDir.absolutePath,
                        "image" + File.separator + "${Date().time}.$suffix")
                    val fos = FileOutputStream(file)
                    fos.use {
                        val buffer = ByteArray(1024)
                        var read: Int
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            fos.write(buffer, 0, read)
                        }
                    }
                    return file
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Other schemes, a null stream and a caught IOException all end here with null.
        return null
    }

    /** Uri -> 仅取/复制为图片文件（默认 jpg 后缀） */
    fun resolveFile(uri: Uri?, context: Context): File? {
        return uriToFile(uri, context, suffix = "jpg")
    }

    /** 保存 Bitmap 到 Public/Pictures（MediaStore 扫描广播） */
    fun saveBitmapToPictures(context: Context, bitmap: Bitmap): File? {
        try {
            ensureImageDir(context)
            val picturesFolder =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath)
            if (!picturesFolder.exists()) picturesFolder.mkdir()
            val imageFile = File(picturesFolder, "img_${System.currentTimeMillis()}.png")
            val bufferedOutputStream = BufferedOutputStream(FileOutputStream(imageFile))
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream)
                bufferedOutputStream.flush()
            } finally {
                bufferedOutputStream.close()
            }
            // Asks the media scanner to index the new file so gallery apps list it.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)))
            return imageFile
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Does the same PNG write as saveBitmapToPictures, but into the private cacheDir/image folder
     * and without returning the file.
     */
    fun saveBitmapToCache(bitmap: Bitmap, context: Context) {
        try {
            // 在缓存目录创建图片文件
            ensureImageDir(context)
            val picturesFolder = File(context.cacheDir.absolutePath, "image")
            if (picturesFolder.exists().not()) picturesFolder.mkdir()
            val imageFile = File(picturesFolder, "img_${System.currentTimeMillis()}.png")
            val bufferedOutputStream = BufferedOutputStream(FileOutputStream(imageFile))
            try {
                // 将Bitmap压缩为PNG格式并写入文件输出流
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream)
                bufferedOutputStream.flush()
            } finally {
                bufferedOutputStream.close()
            }
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the file at path imageFile into app-specific external Pictures as <millis>.jpg, then
     * registers that copy with the system gallery; it returns early when the copy fails.
     */
    fun saveImageToGallery(imageFile: String, context: Context) {
        // 1. 保存到应用目录
        val preDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val appDirImage = File(preDir, "${System.currentTimeMillis()}.jpg")
        val appPath = appDirImage.absolutePath
        if (!copyFile(imageFile, appPath)) return

        // 2. 同步到系统相册
        MediaStore.Images.Media.insertImage(
            BaseApplication.instance.contentResolver,
            appDirImage.absolutePath,
            appDirImage.name,
            null
        )
        val scanIntent = Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
        ).apply {
            data = Uri.fromFile(appDirImage)
        }
        context.sendBroadcast(scanIntent)
    }

    /** 分享图片 */
    fun shareImage(context: Context, imageFile: File) {

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            // Uses the same FileProvider authority as createCaptureUri, because receiving apps
            // cannot open a private file path directly.
            val contentUri: Uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileProvider", // authority
                imageFile
            )
            putExtra(Intent.EXTRA_STREAM, contentUri)
            putExtra(Intent.EXTRA_TEXT, "分享图片")
            // Grants the chosen target temporary read access to the content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(
            Intent.createChooser(
                shareIntent, "分享图片"
            )
        )
    }

    /** 解码 base64 data:image/...;base64,xxxx */
    fun decodeBase64Image(string: String): Bitmap? {
        return try {
            // For "data:image/png;base64,<payload>", the split gives the prefix and the payload,
            // and index 1 takes the payload; input without a comma throws and ends in null.
            val base64Data = string.split(",")[1]
            val bytes = Base64.decode(base64Data, Base64.DEFAULT)
            // decodeByteArray returns null when the bytes are not a decodable image.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


}
