package fr.pelnenia.ig.auto.submission;

import fr.velmenix.lis.devsi.birds.api.client.BirdsLineCommands;

import org.apache.log4j.Logger;

/**
 * Birds client command lines.
 * 
 */
public class BirdsCommands extends BirdsLineCommands {

	private static Logger log = Logger.getLogger(BirdsCommands.class);

	/**
	 * Entry point of the command line
	 * 
	 * @param args
	 *            String [] Command line to run a specified specification
	 *             <specname> <invocationparam1>
	 *             <invocationparam2> <invocationparam3>
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// The constructor does all the work; main keeps no reference to the instance it builds.
		new BirdsCommands(args);
	}

	/**
	 * Constructor
	 * 
	 * @param args
	 *            String [] Command line to run a specified specification
	 *             <specname> <invocationparam1>
	 *             <invocationparam2> <invocationparam3>
	 * @throws Exception
	 */
	BirdsCommands(String[] args) throws Exception {
		// Arguments are passed unchanged to BirdsLineCommands.
		super(args);
	}

	
        // Public constructor
        public BirdsCommands() {
                super();
        }

}
