zetaBridge.service("OCR", ["getTextFromImage"]);
