/*
 * Any earlier NAME.started is replaced, and a conf file that is absent or not a regular file is
 * left out of the record.
 */
package stub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Stand-in for the maker's other programs that the program starts with java -jar: the updater
 * (conf/online.jar, served by UpdateServer) and the configuration and monitor tools (the program
 * reads their names from conf/sfName.json; the run script and the tests copy the tool jar under those names).
 *
 * Writes NAME.started in the working folder (NAME = the jar's file name without .jar): the jar,
 * the arguments, and the conf files the program hands over (conf/ip.json, conf/softName.json), then ends.
 */
public class Started {

	public static void main(String[] args) throws Exception {
		File jar = new File(Started.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		StringBuilder b = new StringBuilder("jar: " + jar + "\nargs: " + Arrays.toString(args) + "\n");
		for (String name : new String[] { "ip.json", "softName.json" }) {
			File f = new File("conf", name);
			if (f.isFile()) {
				b.append("conf/").append(name).append(": ")
						.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).append("\n");
			}
		}
		// 先写临时文件再改名，读的一方不会看到写了一半的文件
		File tmp = new File(jar.getName() + ".tmp");
		Files.write(tmp.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), new File(jar.getName().replaceAll("\\.jar$", "") + ".started").toPath(),
				StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}
}
