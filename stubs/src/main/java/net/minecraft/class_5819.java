// Stand-in for Minecraft's Random (class_5819), over java.util.Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
	static class_5819 method_43047() {
		Random random = new Random();
		return new class_5819() {
			public double method_43058() {
				return random.nextDouble();
			}

			public float method_43057() {
				return random.nextFloat();
			}

			public int method_43048(int bound) {
				return random.nextInt(bound);
			}
		};
	}

	double method_43058();

	float method_43057();

	int method_43048(int bound);
}
