// Replaces the game SDK: one shared queue of callbacks, run one at a time.
package backprocess;

import java.util.LinkedList;

public class BatchProcess {
	public interface CallBack {
		void execute();

		void finish();
	}

	private static final BatchProcess instance = new BatchProcess();
	private final LinkedList<CallBack> queue = new LinkedList<CallBack>();

	public static BatchProcess getInstance() {
		return instance;
	}

	public void addProcess(CallBack callBack) {
		queue.add(callBack);
	}

	/** Runs the next callback's execute(), then its finish(); nothing when the queue is empty. */
	public void execute() {
		CallBack callBack = queue.poll();
		if (callBack == null) return;
		callBack.execute();
		callBack.finish();
	}
}
