/*
 * A single Function0 class serves several fragment view-model lambdas, chosen by the id passed to
 * the constructor. invoke maps ids 4, 7 and 12 to the fragment itself and ids 0, 2, 5, 8, 10, 13,
 * 15, 17 and 19 to the host activity's ViewModelStore. Every other id goes to the activity's
 * default ViewModelProvider.Factory, so both store and factory come from the activity rather than
 * the fragment.
 */
package ui.edit;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelSupplier extends Lambda implements Function0 {
   public final int $r8$classId;
   public final Fragment $this_viewModels;

   public ViewModelSupplier(Fragment fragment, int classId) {
      super(0);
      this.$r8$classId = classId;
      this.$this_viewModels = fragment;
   }

   public final ViewModelProvider.Factory viewModels$lambda$1() {
      // Every branch returns the same activity factory, so the id only matters in invoke;
      // requireActivity throws IllegalStateException if the fragment is not attached, so call this
      // only while it is attached.
      switch(this.$r8$classId) {
      case 1:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      case 3:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      case 6:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      case 9:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      case 11:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      case 14:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      case 16:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      case 18:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      default:
         return this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
      }
   }

   public final ViewModelStore viewModels$lambda$0() {
      // As with the factory helper, every branch gives the activity's ViewModelStore, and a
      // detached fragment makes requireActivity throw.
      switch(this.$r8$classId) {
      case 0:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      case 2:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      case 5:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      case 8:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      case 10:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      case 13:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      case 15:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      case 17:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      default:
         return this.$this_viewModels.requireActivity().getViewModelStore();
      }
   }

   @Override
   public final Object invoke() {
      // Worked cases: id 5 gives the store, id 6 the factory and id 7 the fragment; an id outside
      // 0 to 19, such as 20 or -1, falls to the default and gives the factory.
      switch(this.$r8$classId) {
      case 0:
         return this.viewModels$lambda$0();
      case 1:
         return this.viewModels$lambda$1();
      case 2:
         return this.viewModels$lambda$0();
      case 3:
         return this.viewModels$lambda$1();
      case 4:
         // These ids return the fragment itself, which is neither a store nor a factory, so
         // callers using ids 4, 7 and 12 must expect a Fragment.
         return this.$this_viewModels;
      case 5:
         return this.viewModels$lambda$0();
      case 6:
         return this.viewModels$lambda$1();
      case 7:
         return this.$this_viewModels;
      case 8:
         return this.viewModels$lambda$0();
      case 9:
         return this.viewModels$lambda$1();
      case 10:
         return this.viewModels$lambda$0();
      case 11:
         return this.viewModels$lambda$1();
      case 12:
         return this.$this_viewModels;
      case 13:
         return this.viewModels$lambda$0();
      case 14:
         return this.viewModels$lambda$1();
      case 15:
         return this.viewModels$lambda$0();
      case 16:
         return this.viewModels$lambda$1();
      case 17:
         return this.viewModels$lambda$0();
      case 18:
         return this.viewModels$lambda$1();
      case 19:
         return this.viewModels$lambda$0();
      default:
         return this.viewModels$lambda$1();
      }
   }
}
