package cn.fendemex.ai

import android.graphics.Bitmap

/**
 * Sends one image with a prompt to a cloud model and returns its reply.
 */
internal interface AIImageAnalyzer {
    suspend fun analyzeImage(
        bitmap: Bitmap, provider: AIProvider, model: String, prompt: String,
        params: ModelParams, sessionId: String?, enableCache: Boolean
    ): AIAnalysisResult
}
