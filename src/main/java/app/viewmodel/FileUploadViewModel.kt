/*
 * Exposes two upload calls that each check connectivity through logger.isNetworkAvailable() before
 * asking FileUploadRepository to do the work, reporting results only through the
 * FileUploadCallback passed in.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import com.qualaro.robin.kotlin.MyApplicationKt as logger

import app.model.FileUploadRequest
import app.repository.FileUploadRepository

class FileUploadViewModel(private val repository: FileUploadRepository): ViewModel() {
    fun uploadFile(appID: String, filePath: String, fileUploadRes: FileUploadCallback) {
        // With no network, onError gets a Throwable with the message NO INTERNET CONNECTION and
        // the repository is never called; otherwise the repository stream is subscribed and its
        // outcome goes to the callback.
        if (logger.isNetworkAvailable()) {
            repository.uploadFile2(appID, filePath)
                .subscribe({fileUploadRes.onError(it)}, {fileUploadRes.onSuccess(it)})
        }
        else fileUploadRes.onError(Throwable("NO INTERNET CONNECTION"))
    }
    fun uploadFileRequest(fileUploadRequest: FileUploadRequest, fileUploadRes: FileUploadCallback){
        if(logger.isNetworkAvailable()){
            repository.uploadFileRequest(fileUploadRequest)
                .subscribe({fileUploadRes.onError(it)}, {fileUploadRes.onSuccess(it)})
        }
        else fileUploadRes.onError(Throwable("NO INTERNET CONNECTION"))
    }
}
