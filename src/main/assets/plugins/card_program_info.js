zetaBridge.service("CardProgram", ["getCardProgramInfo"]);
