package repository;

/** Runs a search off the main thread and hands the matches to the listener. */
public final class SearchTask implements Runnable {
    public final String query;
    public final SmdRepository.SearchListener listener;
    public final SmdRepository repository;

    public SearchTask(String query, SmdRepository.SearchListener listener, SmdRepository repository) {
        this.query = query;
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public final void run() {
        listener.onResults(repository.search(query));
    }
}
