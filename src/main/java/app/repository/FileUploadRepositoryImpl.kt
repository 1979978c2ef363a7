/*
 * Wraps FileUploadApi calls in ApiCall objects. Each method returns a new anonymous ApiCall whose
 * execute suspends on the awaited API result, so no request is made until that ApiCall runs.
 */
package app.repository

import android.content.Context
import app.model.FileUploadRequest
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.FileUploadApi
import okhttp3.ResponseBody

class FileUploadRepositoryImpl(
    private val context: Context,
    private val fileUploadApi: FileUploadApi
) : FileUploadRepository {


    override fun uploadFileRequest(fileUploadRequest: FileUploadRequest): ApiCall<ResponseBody> {
        // Uses ApiCall's no-argument constructor, so the dispatchers are whatever ApiCall supplies
        // by default.
        return object : ApiCall<ResponseBody>(){
            override suspend fun execute(): ResponseBody {
                return fileUploadApi.uploadFile(fileUploadRequest).await()
            }
        }
    }

    override fun uploadFile2(appID: String, filePath: String): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(){
            override suspend fun execute(): ResponseBody {
                return  fileUploadApi.deleteFile(appID, filePath).await()
            }
        }
    }
}
