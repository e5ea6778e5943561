package cn.fendemex.app.network

import cn.fendemex.app.viewmodel.UploadState
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Uploading a photographed page through UploadState: the file is kept and its URL serves the same bytes back. */
@RunWith(RobolectricTestRunner::class)
class UploadNetworkTest : BackendTestBase() {

    @Test
    fun uploadedBytesAreServedBackFromTheReturnedUrl() = runBlocking<Unit> {
        loginStudent()
        val bytes = ByteArray(3000) { (it * 7 % 256).toByte() }
        val state = UploadState(UploadRepository, CoroutineScope(Dispatchers.Default + Job()))

        val uploaded = state.uploadFileAwait(bytes, "answer sheet.jpg", "work", "image/jpeg")

        assertNull(state.errorMessage)
        assertEquals(100, state.uploadProgress)
        assertEquals(0, uploaded.code)
        assertEquals(3000L, uploaded.fileSize)
        assertEquals(uploaded, state.uploadFileResponse)
        // The name is kept (made URL-safe) and the URL hands back exactly what was sent.
        assertEquals("answer_sheet.jpg", uploaded.filename)
        assertArrayEquals(bytes, URL(uploaded.url).readBytes())
    }
}
