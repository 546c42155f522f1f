// Stand-in for Minecraft's ClientWorld (class_638): the client's copy of the server world.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 extends class_1937 {
	final Map<Integer, class_1297> tracked = new LinkedHashMap<>();

	public class_638() {
		super(true);
	}

	void addTracked(int serverId, class_1297 copy) {
		tracked.put(serverId, copy);
		method_8649(copy);
	}

	public class_1297 copyOf(class_1297 serverEntity) {
		return tracked.get(serverEntity.method_5628());
	}
}
