/*
 * Opens the file named first as a Znode, adds each later argument as an entry, prints the last
 * entry, then drops it and prints the file's first line.
 */
import main.objects.Znode;

public class Example {
	public static void main(String[] args) throws Exception {
		// A file and at least one entry are needed.
		if (args.length < 2) {
			System.out.println("Usage: java -cp target/classes example/Example.java FILE ENTRY...");
			return;
		}
		Znode node = new Znode(args[0]);
		for (int i = 1; i < args.length; i++)
			node.writec(args[i]);
		System.out.println("Last entry: " + node.readc());
		node.deleteLastln();
		System.out.println("After deleteLastln: " + node.readFile(args[0]));
		node.close();
	}
}
