/*
 * Builds a flexible type from two bounds, casts values to SimpleType, and creates a ServiceBinding
 * from a container. Only the id kotlin.jvm.PlatformType gives a flexible type. The
 * flexibleUpperBound extension on the proto decides between FlexibleTypeImpl and
 * ImageLoaderHolder.makeFlexible, and any other id gives an error type that names the id and both
 * bounds.
 */
package cleaner

import androidx.appcompat.widget.u3_2
import binding.ServiceBinding
import casting.TypeCaster
import deserialization.FlexibleTypeDeserializer
import errors.ErrorKind
import errors.ErrorTypes
import flexible.FlexibleTypeImpl
import loader.ImageLoaderHolder
import protos.JvmProtos
import resolver.NameResolver
import services.ServiceFactory
import app.holder.TaggedHolder
import types.SimpleType
import typesystem.SupertypeHolder
import typesystem.TypeBound

class FlexibleTypeFactory : FlexibleTypeDeserializer, TypeCaster, ServiceFactory {
    override fun createFlexibleType(
        proto: NameResolver,
        flexibleId: String,
        lowerBound: TypeBound,
        upperBound: TypeBound
    ): SupertypeHolder {
        return if (flexibleId == "kotlin.jvm.PlatformType") {
            if (proto.hasExtension(JvmProtos.flexibleUpperBound)) FlexibleTypeImpl(lowerBound, upperBound)
            else ImageLoaderHolder.makeFlexible(lowerBound, upperBound)
        } else {
            ErrorTypes.createErrorType(ErrorKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString())
        }
    }

    /**
     * Null passes through, and a value that is not a SimpleType throws ClassCastException.
     */
    override fun cast(value: Any?): Any? = value as SimpleType?

    override fun createService(container: u3_2): Any {
        return ServiceBinding(container.e(TaggedHolder::class.java))
    }

    /**
     * The class has no fields or constructor arguments, so these three instances behave
     * identically.
     */
    companion object {
        @JvmField
        val DEFAULT = FlexibleTypeFactory()

        @JvmField
        val LENIENT = FlexibleTypeFactory()

        @JvmField
        val STRICT = FlexibleTypeFactory()
    }
}
