/*
 * Enumerates six homework feature kinds, from photo submission to word study.
 */
package cn.fendemex.app.screens.homework

enum class HomeworkSimpleFeature { Photo, WrongAnswer, Record, OneToMany, SmartPaper, WordStudy }
