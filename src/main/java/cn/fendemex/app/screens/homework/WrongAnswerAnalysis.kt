/*
 * Holds one wrong-answer analysis: a question with its correct answer, explanation and knowledge
 * points. The defaults form a complete worked sample.
 */
package cn.fendemex.app.screens.homework

data class WrongAnswerAnalysis(
    val question: String = "已知二次函数f(x)=ax²+bx+c的图像经过点(0,3),(1,0),(2,-1)，求该二次函数的解析式。",
    val correctAnswer: String = "f(x)=x²-4x+3",
    val detailedExplanation: String = "因为二次函数f(x)=ax²+bx+c的图像经过点(0,3),(1,0),(2,-1)，所以将这些点的坐标代入函数解析式中，可以得到一个三元一次方程组：\nc=3\na+b+c=0\n4a+2b+c=-1\n\n解这个方程组，可以得到：a=1, b=-4, c=3。因此，该二次函数的解析式为f(x)=x²-4x+3。",
    val knowledgePoints: List<String> = listOf("二次函数", "三元一次方程组", "函数图像")
)
