package cn.fendemex.ai

/** AI provider selection passed to the cloud model proxy. */
enum class AIProvider { DOUBAO, QWEN }
