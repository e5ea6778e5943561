/*
 * Serializable page record that orders copies by revision, checks its fields, and fits itself to a
 * viewport.
 */
package cn.fendemex.app.ui.study.whiteboard

import app.paper.PaperViewportFit
import kotlinx.serialization.Serializable

/**
 * Null loses; equal revisions compare mentorId, then id; identical pages return false.
 */
@Serializable data class WhiteboardPage(val id:String,val url:String,val width:Int,val height:Int,val revision:Long,val mentorId:String){fun newerThan(other:WhiteboardPage?):Boolean=other==null||revision>other.revision||(revision==other.revision&&(mentorId.compareTo(other.mentorId)>0||mentorId==other.mentorId&&id.compareTo(other.id)>0))
/**
 * Rejects blank ids, non-http URLs, whitespace or control characters.
 */
fun valid():Boolean=id.isNotBlank()&&id.length<=160&&width in 1..4096&&height in 1..4096&&revision>0&&mentorId.isNotBlank()&&mentorId.length<=160&&url.length in 1..2048&&(url.startsWith("https://")||url.startsWith("http://"))&&url.none{it.isWhitespace()||it.code<32}
/**
 * Passes the page's own size after the given area.
 */
fun viewport(width:Float,height:Float)=PaperViewportFit.fitViewport(width,height,width.let{this.width},height.let{this.height})}
