/*
 * Stand-in for the report library com.sysalto.report, which no registry here serves: a small
 * replacement written from its callers in the exporter, drawing through Apache PDFBox.
 */
package com.sysalto.render;

import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.util.PdfFactory;
import com.sysalto.report.util.PdfWriter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the PDFBox-backed writer of a report.
 */
public class PdfNativeFactory implements PdfFactory {

	public PdfWriter create(String path, float width, float height) {
		return new Writer(path, width, height);
	}

	private static class Writer implements PdfWriter {
		private static final float CIRCLE_CURVE = 0.5523f;
		private final String fPath;
		private final float fWidth, fHeight;
		private final PDDocument fDocument = new PDDocument();
		private final Map<String, PDType1Font> fFonts = new HashMap<>();
		private PDType0Font fFallback;
		private final Map<String, PDImageXObject> fImages = new HashMap<>();
		private final List<Runnable> fLinks = new ArrayList<>();
		private PDPage fPage;
		private PDPageContentStream fContent;

		Writer(String path, float width, float height) {
			fPath = path;
			fWidth = width;
			fHeight = height;
		}

		private PDType1Font font(String name) {
			return fFonts.computeIfAbsent(name, key -> new PDType1Font(Standard14Fonts.FontName.valueOf(key)));
		}

		/**
		 * The standard font of that name where it can encode all of the text, else LiberationSans,
		 * which the pdfbox jar ships, embedded once per document.
		 */
		private PDFont font(String text, String name) throws IOException {
			PDType1Font font = font(name);
			if (encodable(text, font).equals(text))
				return font;
			if (fFallback == null)
				try (InputStream ttf = PDDocument.class.getResourceAsStream("/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf")) {
					fFallback = PDType0Font.load(fDocument, ttf);
				}
			return fFallback;
		}

		private static String encodable(String text, PDFont font) {
			StringBuilder result = new StringBuilder();
			text.codePoints().forEach(c -> {
				String character = new String(Character.toChars(c));
				try {
					font.encode(character);
					result.append(character);
				} catch (IOException | IllegalArgumentException e) {
					result.append('?');
				}
			});
			return result.toString();
		}

		public float textWidth(String text, String font, float size) {
			try {
				PDFont pdFont = font(text, font);
				return pdFont.getStringWidth(encodable(text, pdFont)) / 1000 * size;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		private void close() throws IOException {
			if (fContent != null)
				fContent.close();
		}

		public void newPage() throws IOException {
			close();
			fPage = new PDPage(new PDRectangle(fWidth, fHeight));
			fDocument.addPage(fPage);
			fContent = new PDPageContentStream(fDocument, fPage);
		}

		private void color(ReportColor color, boolean fill) throws IOException {
			if (fill)
				fContent.setNonStrokingColor(color.r() / 255f, color.g() / 255f, color.b() / 255f);
			else
				fContent.setStrokingColor(color.r() / 255f, color.g() / 255f, color.b() / 255f);
		}

		public void text(String text, String font, float size, ReportColor color, float x, float y) throws IOException {
			PDFont pdFont = font(text, font);
			fContent.beginText();
			fContent.setFont(pdFont, size);
			color(color, true);
			fContent.newLineAtOffset(x, fHeight - y);
			fContent.showText(encodable(text, pdFont));
			fContent.endText();
		}

		public void line(float x1, float y1, float x2, float y2, float width, ReportColor color) throws IOException {
			color(color, false);
			fContent.setLineWidth(width);
			fContent.moveTo(x1, fHeight - y1);
			fContent.lineTo(x2, fHeight - y2);
			fContent.stroke();
		}

		public void rectangle(float x1, float y1, float x2, float y2, ReportColor color) throws IOException {
			color(color, true);
			fContent.addRect(Math.min(x1, x2), fHeight - Math.max(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
			fContent.fill();
		}

		public void circle(float x, float y, float radius, ReportColor color) throws IOException {
			float cy = fHeight - y, k = CIRCLE_CURVE * radius;
			color(color, false);
			fContent.setLineWidth(1);
			fContent.moveTo(x + radius, cy);
			fContent.curveTo(x + radius, cy + k, x + k, cy + radius, x, cy + radius);
			fContent.curveTo(x - k, cy + radius, x - radius, cy + k, x - radius, cy);
			fContent.curveTo(x - radius, cy - k, x - k, cy - radius, x, cy - radius);
			fContent.curveTo(x + k, cy - radius, x + radius, cy - k, x + radius, cy);
			fContent.stroke();
		}

		public void image(String path, float x, float y, float width, float height) throws IOException {
			PDImageXObject image = fImages.get(path);
			if (image == null) {
				image = PDImageXObject.createFromFile(path, fDocument);
				fImages.put(path, image);
			}
			fContent.drawImage(image, x, fHeight - y, width, height);
		}

		/**
		 * Links are added when the document is saved, once every page they can point to exists.
		 */
		public void link(float left, float bottom, float right, float top, long page, float x, float y) {
			PDPage from = fPage;
			fLinks.add(() -> {
				if (page < 1 || page > fDocument.getNumberOfPages())
					return;
				PDPageXYZDestination destination = new PDPageXYZDestination();
				destination.setPage(fDocument.getPage((int) page - 1));
				destination.setLeft((int) x);
				destination.setTop((int) (fHeight - y));
				PDAnnotationLink link = new PDAnnotationLink();
				link.setRectangle(new PDRectangle(left, fHeight - bottom, right - left, bottom - top));
				link.setDestination(destination);
				PDBorderStyleDictionary border = new PDBorderStyleDictionary();
				border.setWidth(0);
				link.setBorderStyle(border);
				try {
					from.getAnnotations().add(link);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
		}

		public void save() throws IOException {
			close();
			fLinks.forEach(Runnable::run);
			fDocument.save(fPath);
			fDocument.close();
		}
	}
}
