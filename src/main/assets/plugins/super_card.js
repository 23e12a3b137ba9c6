zetaBridge.service("SuperCard", ["getCurrentSuperPin", "getCurrentPaymentInstrumentV2", "getCurrentPaymentInstrument", "getAllSuperCardDetails", "getCardDetails", "showBot"]);
