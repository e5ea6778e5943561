/*
 * Renders a smart-paper result into an Android PdfDocument as A4 pages. drawResult opens the first
 * page and walks the groups and questions, and drawQuestion recurses into sub-questions with
 * growing indent. drawRichText splits HTML into text and image segments, and drawWrappedText
 * breaks text to the printable width. All drawing shares one vertical cursor and the current page;
 * when the next line or image would pass the bottom margin, startNewPage finishes the page and
 * opens another. Images are looked up by URL in the bitmap map supplied at construction.
 */
package cn.fendemex.app.screens.homework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;


import cn.fendemex.app.Localization;
import cn.fendemex.app.model.SmartPaperGeneratedQuestion;
import cn.fendemex.app.model.SmartPaperQuestionGroup;
import cn.fendemex.app.model.SmartPaperQuestionOption;
import cn.fendemex.app.model.SmartPaperResult;



import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class SmartPaperPdfWriter {
   /**
    * Starts at 0 and is incremented before each page is opened, so the first page is number 1.
    */
   public int pageNumber;
   /**
    * Null until the first startNewPage and again after drawResult finishes; the drawing methods
    * need it set.
    */
   public PdfDocument.Page page;
   public final PdfDocument document;
   public final Map bitmaps;
   public final Paint bodyPaint;
   public final Paint titlePaint;
   /**
    * Top of the next line in points from the page top; reset to the 44-point margin on each new
    * page.
    */
   public float cursorY;

   public SmartPaperPdfWriter(PdfDocument document, Map bitmaps) {
      this.document = document;
      this.bitmaps = bitmaps;
      Paint body = new Paint(1);
      body.setColor(Color.BLACK);
      body.setTextSize(11.0F);
      body.setTypeface(Typeface.create("sans-serif", 0));
      this.bodyPaint = body;
      // Copies the body paint so the title shares its color and anti-aliasing, then switches to
      // 18-point bold.
      Paint title = new Paint(this.bodyPaint);
      title.setTextSize(18.0F);
      title.setTypeface(Typeface.create("sans-serif", 1));
      this.titlePaint = title;
      this.cursorY = 44.0F;
   }

   // Bit 2 of the flags replaces the given x with the left page margin.
   public static void drawLineAt(SmartPaperPdfWriter writer, String text, float x, int flags) {
      // Flags 12 leave bit 2 clear and keep x; flags 14 set it, so drawResult's x of 0 becomes 44.
      // Every line drawn this way advances the cursor by 18 points.
      writer.drawWrappedText(text, (flags & 2) != 0 ? 44.0F : x, 18.0F, writer.bodyPaint);
   }

   public final void drawQuestion(SmartPaperGeneratedQuestion question, String number, int depth) {
      // Each nesting level indents 14 points: a depth-1 sub-question starts at 58 and its options
      // at 72.
      float x = depth * 14.0F + 44.0F;
      this.drawRichText(question.getStem(), number.concat(" "), x);
      for (SmartPaperQuestionOption option : question.getOptions()) {
         this.drawRichText(option.getContent(), option.getLabel() + ". ", x + 14.0F);
      }

      int index = 0;
      for (Object subQuestion : question.getSubQuestions()) {
         int next = index + 1;
         // Throws if the index counter wraps past Integer.MAX_VALUE.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         this.drawQuestion((SmartPaperGeneratedQuestion)subQuestion, "(" + next + ")", depth + 1);
         index = next;
      }

      this.cursorY += 18.0F;
   }

   public final void drawRichText(String html, String prefix, float x) {
      List segments = HtmlImageExtractor.parseHtmlSegments(html);
      if (segments.isEmpty()) {
         // With no segments, only the trimmed prefix, such as "3.", is printed, so the number
         // still appears.
         drawLineAt(this, StringsKt.trim(prefix).toString(), x, 12);
         return;
      }

      boolean first = true;
      for (HomeworkActionMarker segment : (List<HomeworkActionMarker>)segments) {
         if (segment instanceof TextValue) {
            TextValue textValue = (TextValue)segment;
            // The prefix is joined only to the first text segment; later segments start on their
            // own lines.
            drawLineAt(this, first ? prefix.concat(textValue.text) : textValue.text, x, 12);
            first = false;
            continue;
         }

         if (!(segment instanceof ImageInfo)) {
            throw new kotlin.NoWhenBranchMatchedException();
         }

         if (first) {
            // When an image comes first, the number is printed on its own line above it.
            drawLineAt(this, StringsKt.trim(prefix).toString(), x, 12);
            first = false;
         }

         String url = ((ImageInfo)segment).getUrl();
         Bitmap bitmap = (Bitmap)this.bitmaps.get(url);
         if (bitmap == null) {
            drawLineAt(this, Localization.INSTANCE.translate("smart_paper.image_load_failed"), x, 12);
            continue;
         }

         // Scale the image down to fit the remaining line width and a page height
         float maxWidth = 551.0F - x;
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         SmartPaperImageSize size;
         // A zero-sized bitmap, or no room left on the line, falls through to a zero size, which
         // is reported below as a failed image.
         if (width > 0 && height > 0 && !(maxWidth <= 0.0F) && Math.abs(maxWidth) <= Float.MAX_VALUE
               && Math.abs(754.0F) <= Float.MAX_VALUE) {
            float sourceWidth = width;
            float sourceHeight = height;
            // Example at x=44: maxWidth is 507, so a 1014x500 bitmap scales by min(1, 0.5, 1.508)
            // = 0.5 to 507x250; images are never enlarged.
            float scale = Math.min(1.0F, Math.min(maxWidth / sourceWidth, 754.0F / sourceHeight));
            size = new SmartPaperImageSize(sourceWidth * scale, sourceHeight * scale);
         } else {
            size = new SmartPaperImageSize(0.0F, 0.0F);
         }

         float drawWidth = size.width;
         if (!(drawWidth <= 0.0F)) {
            float drawHeight = size.height;
            if (!(drawHeight <= 0.0F)) {
               // 798 is the bottom margin (842 - 44). Capping the height at 754 lets any image fit
               // on a fresh page that starts at 44.
               if (this.cursorY + drawHeight > 798.0F) {
                  this.startNewPage();
               }

               PdfDocument.Page current = this.page;
               current.getClass();
               float top;
               current.getCanvas().drawBitmap(bitmap, null, new RectF(x, top = this.cursorY, drawWidth + x, top + drawHeight), null);
               this.cursorY = drawHeight + 8.0F + this.cursorY;
               continue;
            }
         }

         drawLineAt(this, Localization.INSTANCE.translate("smart_paper.image_load_failed"), x, 12);
      }
   }

   public final void drawWrappedText(String text, float x, float lineHeight, Paint paint) {
      // 551 is the page width of 595 less the 44-point right margin.
      float maxWidth = 551.0F - x;
      List lines;
      if (text.length() == 0) {
         // Empty text still yields one blank line, so the cursor moves down by lineHeight.
         lines = CollectionsKt.listOf("");
      } else {
         Iterable sourceLines = (Iterable)StringsKt.lines(text);
         ArrayList wrapped = new ArrayList<>();
         for (String line : (Iterable<String>)sourceLines) {
            List pieces;
            if (line.length() == 0) {
               pieces = CollectionsKt.listOf("");
            } else {
               List builder = CollectionsKt.createListBuilder();
               int count;
               for (; line.length() > 0; line = StringsKt.drop(line, count)) {
                  // breakText returns how many characters fit in maxWidth. Forcing at least 1 lets
                  // a single too-wide character still be placed and keeps the loop advancing.
                  count = RangesKt.coerceAtLeast(paint.breakText(line, true, maxWidth, null), 1);
                  builder.add(StringsKt.take(line, count));
               }
               pieces = CollectionsKt.build(builder);
            }
            CollectionsKt.addAll(wrapped, (Iterable)pieces);
         }
         lines = wrapped;
      }

      for (String line : (List<String>)lines) {
         if (this.cursorY + lineHeight > 798.0F) {
            this.startNewPage();
         }

         PdfDocument.Page current = this.page;
         current.getClass();
         Canvas canvas = current.getCanvas();
         float top = this.cursorY;
         // drawText positions the baseline, so adding the text size places the glyphs below the
         // cursor line.
         canvas.drawText(line, x, paint.getTextSize() + top, paint);
         this.cursorY += lineHeight;
      }
   }

   public final void startNewPage() {
      PdfDocument.Page current = this.page;
      PdfDocument document = this.document;
      if (current != null) {
         document.finishPage(current);
      }

      ++this.pageNumber;
      // A4 size in PostScript points
      this.page = document.startPage((new PdfDocument.PageInfo.Builder(595, 842, this.pageNumber)).create());
      this.cursorY = 44.0F;
   }

   public final void drawResult(SmartPaperResult result) {
      result.getClass();
      // Opens the first page before any drawing, which the other drawing methods need.
      this.startNewPage();
      this.drawWrappedText(result.getTitle(), 44.0F, 26.0F, this.titlePaint);
      drawLineAt(this, Localization.INSTANCE.format("smart_paper.question_count", result.getTotalQuestionCount()), 0.0F, 14);
      this.cursorY += 18.0F;
      for (SmartPaperQuestionGroup group : result.getGroups()) {
         drawLineAt(this, group.getTitle(), 0.0F, 14);
         int index = 0;
         for (Object question : group.getQuestions()) {
            int number = index + 1;
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            this.drawQuestion((SmartPaperGeneratedQuestion)question, number + ".", 0);
            index = number;
         }
         this.cursorY += 18.0F;
      }

      // Finishes the last page; clearing it afterwards keeps a later startNewPage from finishing
      // it a second time.
      PdfDocument.Page current = this.page;
      if (current != null) {
         this.document.finishPage(current);
      }

      this.page = null;
   }
}
