zetaBridge.service("Echo", ["echo"]);
