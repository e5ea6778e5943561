/*
 * Difficulty levels for a question; QuestionAnsweringResult.unclear sets UNCLEAR.
 */
package cn.fendemex.ai

enum class QuestionDifficulty { EASY, MEDIUM, HARD, UNCLEAR }
