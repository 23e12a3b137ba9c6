// Tells the page that the bridge and its plugin modules are loaded.
document.dispatchEvent(new Event("zetaready"));
