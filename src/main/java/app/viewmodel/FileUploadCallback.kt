package app.viewmodel

import okhttp3.ResponseBody

/** The outcome of a file upload or removal. */
interface FileUploadCallback {
    fun onSuccess(response: ResponseBody)
    /**
     * This receives the failure in place of a response body.
     */
    fun onError(throwable: Throwable)
}
