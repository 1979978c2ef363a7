/*
 * Declares file-upload operations that return the raw ResponseBody inside a BackgroundTask. One
 * takes a request object; the other takes an app id and a file path. The companion factory builds
 * FileUploadRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import app.model.FileUploadRequest
import app.util.ApiCall as BackgroundTask
import com.qualaro.robin.kotlin.data.network.FileUploadApi
import okhttp3.ResponseBody

interface FileUploadRepository {
    // Builds the repository from [Context, FileUploadApi]
    companion object : RepositoryFactory<FileUploadRepository>() {
        /**
         * Type-checks args[0] and then args[1]. A wrong type or a too-short array ends in a
         * RuntimeException that keeps only the underlying exception's message.
         */
        override fun create(args: Array<Any>): FileUploadRepository {
            try {
                if (args[0] !is Context) {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
                val context = args[0] as Context
                if (args[1] !is FileUploadApi) {
                    throw IllegalArgumentException("args[1] must be a FileUploadRepository")
                }
                val api = args[1] as FileUploadApi
                return FileUploadRepositoryImpl(context, api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
    fun uploadFileRequest(fileUploadRequest: FileUploadRequest): BackgroundTask<ResponseBody>

    fun uploadFile2(appID: String, filePath: String): BackgroundTask<ResponseBody>
}
