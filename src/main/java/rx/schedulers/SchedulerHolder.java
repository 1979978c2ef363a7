/*
 * Builds RxJava schedulers when the class loads, and hands out the computation and trampoline
 * ones. Each of the single, computation, io and new-thread schedulers sits in its own holder
 * class. It is reached through a Callable supplier that the RxJavaPlugins init hooks call, so an
 * installed init handler can provide a different scheduler. getComputationScheduler also passes
 * the stored instance through the plugins' runtime hook, while the trampoline scheduler is
 * returned as is.
 */
package rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

public final class SchedulerHolder {
    final static Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
    final static Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
    final static Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());
    /**
     * The trampoline instance does not go through any init hook, so plugin handlers cannot replace
     * it here.
     */
    final static Scheduler trampolineScheduler = TrampolineScheduler.instance();
    final static Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());

    static final class ComputationSupplier implements Callable<Scheduler> {
        ComputationSupplier() {
        }

        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    /**
     * The JVM initialises this class only when call() first touches it, so the scheduler is
     * created only if the init hook asks the supplier.
     */
    static final class ComputationHolder {
        static final Scheduler scheduler = new ComputationScheduler();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        IoSupplier() {
        }

        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final Scheduler scheduler = new IoScheduler();
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        NewThreadSupplier() {
        }

        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadScheduler();
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        SingleSupplier() {
        }

        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final Scheduler scheduler = new SingleScheduler();
    }

    public static Scheduler getComputationScheduler() {
        // The runtime hook is applied on every call, so a handler registered after class loading
        // still takes effect.
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler getTrampolineScheduler() {
        return trampolineScheduler;
    }
}
