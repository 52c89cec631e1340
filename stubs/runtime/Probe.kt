package probe
fun probe() = 1
