package rx.schedulers;

import io.reactivex.t_2;

import java.util.concurrent.Callable;

import od.m_2;
import od.n_2;

/**
 * Static scheduler instances. Four of them get their actual scheduler from a supplier class.
 */
public final class SchedulerHolder {
    final static t_2 singleScheduler = ud.a_2.h(new SingleSupplier());
    final static t_2 computationScheduler = ud.a_2.e(new ComputationSupplier());
    final static t_2 ioScheduler = ud.a_2.f(new IoSupplier());
    final static t_2 trampolineScheduler = n_2.g();
    final static t_2 newThreadScheduler = ud.a_2.g(new NewThreadSupplier());

    /**
     * Each supplier returns a scheduler from its own nested holder class. The JVM builds that
     * scheduler only when the holder class is first used, which means on the first call.
     */
    static final class ComputationSupplier implements Callable<t_2> {
        ComputationSupplier() {
        }

        public t_2 call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class ComputationHolder {
        static final t_2 scheduler = new od.b_2();
    }

    static final class IoSupplier implements Callable<t_2> {
        IoSupplier() {
        }

        public t_2 call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final t_2 scheduler = new od.d_2();
    }

    static final class NewThreadSupplier implements Callable<t_2> {
        NewThreadSupplier() {
        }

        public t_2 call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class NewThreadHolder {
        static final t_2 scheduler = new od.e_2();
    }

    static final class SingleSupplier implements Callable<t_2> {
        SingleSupplier() {
        }

        public t_2 call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final t_2 scheduler = new m_2();
    }

    public static t_2 getComputationScheduler() {
        return ud.a_2.r(computationScheduler);
    }

    public static t_2 getTrampolineScheduler() {
        return trampolineScheduler;
    }
}
