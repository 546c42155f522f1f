// Stand-in host part: the game's per-frame rendering pass; drives the registered renderers and records what they draw.
package standin;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_5617;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_897;
import net.minecraft.class_918;
import org.joml.Matrix4f;

public final class Frame {
    public static final int FULL_BRIGHT = 15728880;

    /** A VertexBuffer draw: uploaded vertex count and mode, shader colour and program at draw time, model-view matrix. */
    public record Draw(int vertices, class_293.class_5596 mode, float[] color, class_5944 shader, Matrix4f modelView) {
    }

    /** A state drawn by the block render manager (flash: through class_957 with drawFlash true). */
    public record BlockDraw(class_2680 state, boolean flash, int light, Matrix4f pose) {
    }

    /** A stack drawn by the item renderer. */
    public record ItemDraw(class_1799 stack, class_811 mode, int seed, Matrix4f pose) {
    }

    /** One frame: vertices per layer, buffer draws, blocks and items drawn, renderer calls made. */
    public record Result(Recorder recorder, List<Draw> draws, List<BlockDraw> blocks, List<ItemDraw> items, int blockEntities, int entities) {
        public int vertices(String layer) {
            return recorder.vertices(layer);
        }
    }

    private static final List<Draw> DRAWS = new ArrayList<>();
    private static final List<BlockDraw> BLOCKS = new ArrayList<>();
    private static final List<ItemDraw> ITEMS = new ArrayList<>();
    private static int uploads;
    private static final Map<class_2591<?>, class_827<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
    private static final Map<class_1299<?>, class_897<?>> ENTITY_RENDERERS = new HashMap<>();
    private static class_5617.class_5618 entityContext;

    private Frame() {
    }

    public static void recordDraw(Draw draw) {
        DRAWS.add(draw);
    }

    public static void recordBlock(BlockDraw block) {
        BLOCKS.add(block);
    }

    public static void recordItem(ItemDraw item) {
        ITEMS.add(item);
    }

    public static void recordUpload() {
        uploads++;
    }

    /** Every VertexBuffer draw so far (frames and otherwise). */
    public static List<Draw> draws() {
        return List.copyOf(DRAWS);
    }

    public static List<BlockDraw> blocks() {
        return List.copyOf(BLOCKS);
    }

    public static List<ItemDraw> items() {
        return List.copyOf(ITEMS);
    }

    /** VertexBuffer uploads so far. */
    public static int uploads() {
        return uploads;
    }

    /** Renders the client's world (class_310.method_1551().field_1687). */
    public static Result render(float tickDelta) {
        return render(class_310.method_1551().field_1687, tickDelta);
    }

    /**
     * Runs queued render calls, then every block entity and entity of the world whose type has a registered renderer
     * factory (one renderer per type, made on first use), each in a fresh matrix stack translated to its place
     * relative to the camera entity.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Result render(class_638 world, float tickDelta) {
        RenderSystem.replayQueue();
        int draws0 = DRAWS.size();
        int blocks0 = BLOCKS.size();
        int items0 = ITEMS.size();
        Recorder recorder = new Recorder();
        class_310 client = class_310.method_1551();
        class_1297 camera = client == null ? null : client.method_1560();
        // The camera sits at the camera entity's feet here; Minecraft places it at eye height,
        // interpolated by tickDelta.
        double cx = camera == null ? 0 : camera.method_23317();
        double cy = camera == null ? 0 : camera.method_23318();
        double cz = camera == null ? 0 : camera.method_23321();
        class_243 cameraPos = new class_243(cx, cy, cz);
        int blockEntities = 0;
        for (class_2586 blockEntity : world.getBlockEntities().values()) {
            class_2591 type = blockEntity.method_11017();
            class_827 renderer = BLOCK_ENTITY_RENDERERS.get(type);
            if (renderer == null) {
                class_5614 factory = BlockEntityRendererRegistry.factoryFor(type);
                if (factory == null) {
                    continue;
                }
                renderer = factory.create(new class_5614.class_5615());
                BLOCK_ENTITY_RENDERERS.put(type, renderer);
            }
            if (!renderer.method_33892(blockEntity, cameraPos)) {
                continue;
            }
            class_2338 pos = blockEntity.method_11016();
            class_4587 matrices = new class_4587();
            matrices.method_22904(pos.method_10263() - cx, pos.method_10264() - cy, pos.method_10260() - cz);
            // Every block entity gets full light, where Minecraft passes the light level at the
            // block's position.
            renderer.method_3569(blockEntity, tickDelta, matrices, recorder, FULL_BRIGHT, class_4608.field_21444);
            blockEntities++;
        }
        class_4604 frustum = new class_4604();
        int entities = 0;
        for (class_1297 entity : world.getEntities()) {
            class_1299 type = entity.getType();
            class_897 renderer = ENTITY_RENDERERS.get(type);
            if (renderer == null) {
                class_5617 factory = EntityRendererRegistry.factoryFor(type);
                if (factory == null) {
                    continue;
                }
                if (entityContext == null) {
                    entityContext = new class_5617.class_5618(client.method_1541(), new class_918());
                }
                renderer = factory.create(entityContext);
                ENTITY_RENDERERS.put(type, renderer);
            }
            if (!renderer.method_3933(entity, frustum, cx, cy, cz)) {
                continue;
            }
            class_4587 matrices = new class_4587();
            // Current position, not interpolated by tickDelta between the last and current tick as
            // in Minecraft.
            matrices.method_22904(entity.method_23317() - cx, entity.method_23318() - cy, entity.method_23321() - cz);
            // Yaw is the current one too, where Minecraft interpolates it by tickDelta.
            renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, recorder, renderer.packedLight(entity));
            entities++;
        }
        return new Result(recorder, List.copyOf(DRAWS.subList(draws0, DRAWS.size())), List.copyOf(BLOCKS.subList(blocks0, BLOCKS.size())),
                List.copyOf(ITEMS.subList(items0, ITEMS.size())), blockEntities, entities);
    }

    /** A vertex consumer that counts finished vertices (method_1344) and the bounds of their positions. */
    public static class Counter implements class_4588 {
        private int vertices;
        private double x;
        private double y;
        private double z;
        private final double[] bounds = new double[6];

        public Counter() {
            reset();
        }

        protected void reset() {
            vertices = 0;
            Arrays.fill(bounds, 0, 3, Double.POSITIVE_INFINITY);
            Arrays.fill(bounds, 3, 6, Double.NEGATIVE_INFINITY);
        }

        @Override
        public class_4588 method_22912(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public class_4588 method_22915(float r, float g, float b, float a) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_22916(int light) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }

        @Override
        public void method_1344() {
            vertices++;
            double[] p = {x, y, z};
            for (int i = 0; i < 3; i++) {
                bounds[i] = Math.min(bounds[i], p[i]);
                bounds[i + 3] = Math.max(bounds[i + 3], p[i]);
            }
        }

        public int vertices() {
            return vertices;
        }

        /** {minX, minY, minZ, maxX, maxY, maxZ} of the finished vertices (camera-relative in a frame). */
        public double[] bounds() {
            return bounds.clone();
        }
    }

    /** The frame's vertex consumer provider: one Counter per layer. */
    public static final class Recorder implements class_4597 {
        private final Map<class_1921, Counter> layers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return layers.computeIfAbsent(layer, l -> new Counter());
        }

        public int vertices(class_1921 layer) {
            Counter counter = layers.get(layer);
            return counter == null ? 0 : counter.vertices();
        }

        /** Vertices in layers named exactly so or so + ":..." (e.g. "entity_translucent", "beacon_beam", "lines", "block"). */
        public int vertices(String layerName) {
            int sum = 0;
            for (Map.Entry<class_1921, Counter> e : layers.entrySet()) {
                String name = e.getKey().name();
                if (name.equals(layerName) || name.startsWith(layerName + ":")) {
                    sum += e.getValue().vertices();
                }
            }
            return sum;
        }

        public int total() {
            int sum = 0;
            for (Counter counter : layers.values()) {
                sum += counter.vertices();
            }
            return sum;
        }

        /** Layer name -> vertices, in first-use order. */
        public Map<String, Integer> byLayer() {
            Map<String, Integer> out = new LinkedHashMap<>();
            layers.forEach((layer, counter) -> out.put(layer.name(), counter.vertices()));
            return out;
        }

        /** The counter of the layer with exactly this name, or null. */
        public Counter layer(String exactName) {
            for (Map.Entry<class_1921, Counter> e : layers.entrySet()) {
                if (e.getKey().name().equals(exactName)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }
}
