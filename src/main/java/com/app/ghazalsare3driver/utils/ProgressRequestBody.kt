/*
 * Streams a file into an OkHttp request in 2048-byte chunks and reports a whole percentage after
 * each chunk, then onFinish. A read or write error calls onError and still fails the request.
 */
package com.app.ghazalsare3driver.utils

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/** A file part of a multipart request that reports how much of the file has been sent. */
class ProgressRequestBody(private val file: File, private val listener: UploadCallbacks) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    override fun contentType(): MediaType? = MediaType.parse("image/*")

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(2048)
        var uploaded = 0L
        try {
            FileInputStream(file).use { input ->
                var read = input.read(buffer)
                while (read != -1) {
                    sink.write(buffer, 0, read)
                    uploaded += read
                    // Integer percent of the file length: 4096 of 10000 bytes gives 409600 / 10000
                    // = 40. coerceAtLeast(1) avoids a division by zero; an empty file skips the
                    // loop and reports no progress at all.
                    listener.onProgressUpdate((100 * uploaded / contentLength().coerceAtLeast(1)).toInt())
                    read = input.read(buffer)
                }
            }
        } catch (e: IOException) {
            listener.onError()
            // Rethrown so OkHttp fails the call after onError.
            throw e
        }
        listener.onFinish()
    }
}
