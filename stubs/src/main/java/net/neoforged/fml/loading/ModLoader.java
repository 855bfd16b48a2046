// Stand-in of NeoForge's mod loading: finds mods by their mods.toml, constructs them, registers their subscribers and starts the game.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import dev.ftb.mods.ftbchunks.FTBChunks;
import dev.ftb.mods.ftblibrary.sidebar.SidebarButtonManager;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final Pattern ENTRY = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\".*");
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;
    private static boolean clientStarted;
    private static MinecraftServer server;

    private ModLoader() {}

    public record ModFile(Path root, List<String> mixinConfigs) {}

    /** Every mod on the class path, read from its META-INF/neoforge.mods.toml. */
    public static List<ModFile> findMods() throws IOException, URISyntaxException {
        List<ModFile> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException alreadyOpen) { /* reused below */ }
            }
            Path toml = Path.of(uri);
            List<String> configs = new ArrayList<>();
            String section = "";
            for (String line : Files.readAllLines(toml)) {
                line = line.trim();
                if (line.startsWith("[")) section = line;
                // Only double-quoted key = "value" lines count, so TOML's single-quoted literal
                // strings and multi-line strings are not read as entries, although TOML allows
                // them.
                Matcher entry = ENTRY.matcher(line);
                if (entry.matches() && section.equals("[[mixins]]") && entry.group(1).equals("config")) configs.add(entry.group(2));
            }
            mods.add(new ModFile(toml.getParent().getParent(), configs));
        }
        return mods;
    }

    /** Constructs each @Mod class and registers each @EventBusSubscriber class for the client, read with ASM so no mixin class loads. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            for (ModFile mod : findMods()) {
                // One bus is built per mod file and shared by every @Mod class found in it,
                // whereas NeoForge gives each mod its own bus.
                IEventBus modBus = BusBuilder.builder().build();
                List<ClassNode> classes = new ArrayList<>();
                try (Stream<Path> files = Files.walk(mod.root())) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) classes.add(read(file));
                }
                for (ClassNode node : classes) {
                    AnnotationNode annotation = annotation(node, Mod.class);
                    if (annotation == null) continue;
                    String modId = (String) value(annotation, "value");
                    MOD_BUSES.put(modId, modBus);
                    Class<?> modClass = load(node);
                    try {
                        // Only a constructor taking a lone IEventBus, then a no-argument one, is
                        // tried; NeoForge can also pass ModContainer and Dist parameters.
                        modClass.getConstructor(IEventBus.class).newInstance(modBus);
                    } catch (NoSuchMethodException noBusParameter) {
                        modClass.getConstructor().newInstance();
                    }
                    System.out.println("[Loader] mod " + modId + ": " + modClass.getName());
                }
                for (ClassNode node : classes) {
                    AnnotationNode annotation = annotation(node, EventBusSubscriber.class);
                    if (annotation == null) continue;
                    @SuppressWarnings("unchecked") List<String[]> dists = (List<String[]>) value(annotation, "value");
                    // The modid element is not matched against this file's mods as NeoForge does,
                    // so every annotated class whose sides include CLIENT is registered.
                    if (dists != null && dists.stream().noneMatch(dist -> dist[1].equals("CLIENT"))) continue;
                    String[] bus = (String[]) value(annotation, "bus");
                    boolean onModBus = bus != null && bus[1].equals("MOD");
                    (onModBus ? modBus : NeoForge.EVENT_BUS).register(load(node));
                    System.out.println("[Loader] " + value(annotation, "modid") + ": subscriber " + Type.getObjectType(node.name).getClassName()
                            + " on the " + (onModBus ? "MOD" : "GAME") + " bus" + (dists == null ? "" : ", client only"));
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        NeoForge.EVENT_BUS.addListener(FTBChunks::registerCommands);
        NeoForge.EVENT_BUS.addListener(FTBTeamsAPI::registerCommands);
        NeoForge.EVENT_BUS.addListener(SidebarButtonManager::registerCommands);
    }

    /** The client start: mods loaded, client setup, FTB Library's sidebar buttons, then the entity render layers. */
    public static synchronized void startClient() {
        if (clientStarted) return;
        clientStarted = true;
        loadMods();
        MOD_BUSES.values().forEach(bus -> bus.post(new FMLClientSetupEvent()));
        SidebarButtonManager.INSTANCE.createButtons();
        EntityRenderersEvent.AddLayers layers = new EntityRenderersEvent.AddLayers(Minecraft.getInstance().getEntityRenderDispatcher());
        MOD_BUSES.values().forEach(bus -> bus.post(layers));
    }

    /** Opens a world as the game does: the integrated server starts, the client joins the overworld at (0.5, 64, 0.5). */
    public static synchronized MinecraftServer openWorld() {
        startClient();
        if (server == null) {
            server = new MinecraftServer();
            Minecraft minecraft = Minecraft.getInstance();
            minecraft.level = new ClientLevel(Level.OVERWORLD);
            minecraft.player = new LocalPlayer(minecraft.level);
            minecraft.player.setPos(0.5, 64, 0.5);
            minecraft.level.addFreshEntity(minecraft.player);
            minecraft.gameMode = new MultiPlayerGameMode();
        }
        return server;
    }

    private static ClassNode read(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            return node;
        }
    }

    private static AnnotationNode annotation(ClassNode node, Class<?> type) {
        return node.visibleAnnotations == null ? null
                : node.visibleAnnotations.stream().filter(a -> a.desc.equals(Type.getDescriptor(type))).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return null;
    }

    private static Class<?> load(ClassNode node) throws ClassNotFoundException {
        return Class.forName(Type.getObjectType(node.name).getClassName(), true, ClassLoader.getSystemClassLoader());
    }
}
